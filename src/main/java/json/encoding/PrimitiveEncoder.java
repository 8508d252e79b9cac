/*
 * Writes a String or a Boolean as a bare JSON value through the context's c or d method.
 * EncoderRegistry registers variant 0 for String and variant 1 for Boolean.
 */
package json.encoding;

import java.io.IOException;

import y9.g_2;
import y9.h_2;

public final class PrimitiveEncoder implements g_2 {
    // 0 writes a String, any other value writes a Boolean
    public final int variant;

    public PrimitiveEncoder(int i) {
        this.variant = i;
    }

    @Override
    public final void a(Object obj, Object obj2) throws IOException {
        int i = this.variant;
        switch (i) {
            case 0:
                ((h_2) obj2).c((String) obj);
                return;
            default:
                ((h_2) obj2).d(((Boolean) obj).booleanValue());
                return;
        }
    }
}
