/*
 * Serves as a reflective proxy handler: whatever proxy method is called, it calls a public getId()
 * on the first argument and, if the result prints as a non-empty string, writes that string to a
 * static field of another class; it returns null every time.
 */
package app.ads2;

import android.text.TextUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class AdvertisingIdHandler implements InvocationHandler {
    // Reads the id from the first callback argument by reflection and stores it in the SDK.
    @Override // java.lang.reflect.InvocationHandler
    public Object invoke(Object obj, Method method, Object[] objArr) {
        Object invoke;
        // Any reflection failure, such as an argument class with no public getId, is swallowed and
        // the method still returns null.
        try {
            // A missing, empty or null first argument leaves invoke null, so nothing is written.
            if (objArr == null || objArr.length <= 0 || objArr[0] == null) {
                invoke = null;
            } else {
                Method method2 = objArr[0].getClass().getMethod("getId", new Class[0]);
                invoke = method2.invoke(objArr[0], new Object[0]);
            }
            if (invoke != null && !TextUtils.isEmpty(invoke.toString())) {
                com.ironsource.services.a_2.d = invoke.toString();
            }
        } catch (Exception unused) {
        }
        return null;
    }
}
