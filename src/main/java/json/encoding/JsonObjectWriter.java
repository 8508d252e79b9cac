/*
 * Writes objects as JSON through an android.util.JsonWriter, choosing each value's encoding from
 * its runtime type and from the per-class encoder maps it was given. encodeValue dispatches by
 * type and recurses into arrays, collections and maps, while encodeField writes a name and then
 * the value. The interface methods a, b, c and d let registered encoders write fields and values
 * back through this same writer, so nested encoders share one output and one nesting state.
 */
package json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import y9.f_2;
import y9.g_2;
import y9.h_2;

public final class JsonObjectWriter implements f_2, h_2 {
    public final boolean active = true;
    public final JsonWriter writer;
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final y9.e_2 fallbackEncoder;
    // when set, fields whose value is null are left out
    public final boolean serializeNulls;

    public JsonObjectWriter(BufferedWriter bufferedWriter, HashMap hashMap, HashMap hashMap2, MapEntryEncoder mapEntryEncoder, boolean z) {
        this.writer = new JsonWriter(bufferedWriter);
        this.objectEncoders = hashMap;
        this.valueEncoders = hashMap2;
        this.fallbackEncoder = mapEntryEncoder;
        this.serializeNulls = z;
    }

    @Override
    public final f_2 a(y9.d_2 fieldDescriptor, Object obj) throws IOException {
        encodeField(obj, fieldDescriptor.a);
        return this;
    }

    @Override
    public final f_2 b(y9.d_2 fieldDescriptor, long j) throws IOException {
        String str = fieldDescriptor.a;
        checkActive();
        JsonWriter jsonWriter = this.writer;
        jsonWriter.name(str);
        checkActive();
        jsonWriter.value(j);
        return this;
    }

    @Override
    public final h_2 c(String str) throws IOException {
        checkActive();
        this.writer.value(str);
        return this;
    }

    @Override
    public final h_2 d(boolean z) throws IOException {
        checkActive();
        this.writer.value(z);
        return this;
    }

    /**
     * Checks run in a fixed order and the first match wins: null, Number, arrays, Collection, Map,
     * encoders found by exact runtime class, Enum, then the fallback. Lookups use getClass, so a
     * subclass does not pick up its parent's encoder.
     */
    public final JsonObjectWriter encodeValue(Object obj) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (obj == null) {
            jsonWriter.nullValue();
        } else {
            if (obj instanceof Number) {
                jsonWriter.value((Number) obj);
                return this;
            }
            if (obj.getClass().isArray()) {
                String encodeToString;
                if (obj instanceof byte[]) {
                    byte[] bArr = (byte[]) obj;
                    checkActive();
                    // Byte arrays become one Base64 string instead of a JSON array of numbers.
                    encodeToString = Base64.encodeToString(bArr, 2);
                    jsonWriter.value(encodeToString);
                } else {
                    jsonWriter.beginArray();
                    // int values are widened to long for the writer. Number[] and other object
                    // arrays recurse element by element, so arrays and maps nested inside them are
                    // handled too.
                    if (obj instanceof int[]) {
                        for (int value : (int[]) obj) {
                            jsonWriter.value((long) value);
                        }
                    } else if (obj instanceof long[]) {
                        long[] jArr = (long[]) obj;
                        for (long j : jArr) {
                            checkActive();
                            jsonWriter.value(j);
                        }
                    } else if (obj instanceof double[]) {
                        double[] dArr = (double[]) obj;
                        for (double value2 : dArr) {
                            jsonWriter.value(value2);
                        }
                    } else if (obj instanceof boolean[]) {
                        boolean[] zArr = (boolean[]) obj;
                        for (boolean value3 : zArr) {
                            jsonWriter.value(value3);
                        }
                    } else if (obj instanceof Number[]) {
                        for (Number encodeValue : (Number[]) obj) {
                            encodeValue(encodeValue);
                        }
                    } else {
                        for (Object encodeValue2 : (Object[]) obj) {
                            encodeValue(encodeValue2);
                        }
                    }
                    jsonWriter.endArray();
                }
            } else if (obj instanceof Collection) {
                jsonWriter.beginArray();
                for (Object encodeValue3 : (Collection) obj) {
                    encodeValue(encodeValue3);
                }
                jsonWriter.endArray();
            } else if (obj instanceof Map) {
                jsonWriter.beginObject();
                // Keys are cast to String. Any other key type stops encoding with y9.b_2 naming
                // the key and its class, and by then beginObject has already been written.
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        String str = (String) key;
                        encodeField(entry.getValue(), str);
                    } catch (ClassCastException e) {
                        throw new y9.b_2(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                jsonWriter.endObject();
            } else {
                // An object encoder writes fields, so it is wrapped in beginObject and endObject.
                // A value encoder, looked up next, writes a bare value and gets no wrapper.
                y9.a_2 encoder = (y9.e_2) this.objectEncoders.get(obj.getClass());
                if (encoder != null) {
                    jsonWriter.beginObject();
                    encoder.a(obj, this);
                    jsonWriter.endObject();
                } else {
                    y9.a_2 encoder2 = (g_2) this.valueEncoders.get(obj.getClass());
                    if (encoder2 != null) {
                        encoder2.a(obj, this);
                    } else if (obj instanceof Enum) {
                        // Enums without a registered encoder are written as their constant name.
                        String name = ((Enum) obj).name();
                        checkActive();
                        jsonWriter.value(name);
                    } else {
                        // If the fallback throws, as MapEntryEncoder variant 0 does, the opening
                        // brace has already been written.
                        jsonWriter.beginObject();
                        this.fallbackEncoder.a(obj, this);
                        jsonWriter.endObject();
                    }
                }
            }
        }
        return this;
    }

    public final JsonObjectWriter encodeField(Object obj, String str) throws IOException {
        // When serializeNulls is false, the name is always written and a null becomes an explicit
        // JSON null; encodeValue is reached here only with non-null values.
        if (this.serializeNulls) {
            if (obj != null) {
                checkActive();
                this.writer.name(str);
                encodeValue(obj);
            }
        } else {
            checkActive();
            this.writer.name(str);
            if (obj == null) {
                this.writer.nullValue();
            } else {
                encodeValue(obj);
            }
        }
        return this;
    }

    public final void checkActive() {
        // active is final and set to true, so as the class stands this check never throws.
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
