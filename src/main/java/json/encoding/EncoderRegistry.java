/*
 * Collects per-class JSON encoders in two maps: one for types written as nested objects and one
 * for types written as bare values. It starts with value encoders for String, Boolean and Date.
 * Registering a class through the constructor or through a removes that class from the other map.
 */
package json.encoding;

import java.util.Date;
import java.util.HashMap;

public final class EncoderRegistry implements z9.a_2 {
    public static final MapEntryEncoder mapEntryEncoder = new MapEntryEncoder(0);
    public static final PrimitiveEncoder stringEncoder = new PrimitiveEncoder(0);
    public static final PrimitiveEncoder booleanEncoder = new PrimitiveEncoder(1);
    public static final DateEncoder dateEncoder = new DateEncoder();
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();
    public final MapEntryEncoder fallbackEncoder = mapEntryEncoder;
    public boolean serializeNulls = false;

    public EncoderRegistry() {
        valueEncoders.put(String.class, stringEncoder);
        objectEncoders.remove(String.class);
        valueEncoders.put(Boolean.class, booleanEncoder);
        objectEncoders.remove(Boolean.class);
        valueEncoders.put(Date.class, dateEncoder);
        objectEncoders.remove(Date.class);
    }

    @Override
    public final z9.a_2 a(Class cls, y9.e_2 objectEncoder) {
        objectEncoders.put(cls, objectEncoder);
        valueEncoders.remove(cls);
        return this;
    }
}
