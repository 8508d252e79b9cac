/*
 * Holds the application context taken from the given context, plus a helper, a consent use case
 * and a config provider. Each instance creates its own copies of these with fixed constructor
 * arguments.
 */
package ipc;

import android.content.Context;

import com.appodeal.ads.regulator.usecases.CallbackAdapter;
import com.yandex.mobile.ads.impl.z51;

import config.ConfigProvider;

public final class AdsComponents {
    public final ConfigProvider configProvider;
    public final CallbackAdapter consentUseCase;
    public final Context context;
    public final z51 helper;

    public AdsComponents(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.context = applicationContext;
        this.helper = new z51();
        this.consentUseCase = new CallbackAdapter(19);
        this.configProvider = new ConfigProvider(14);
    }
}
