package serialization;

import java.util.function.Function;

import scale.ScaleNote;

/**
 * Function chosen by kind: 22 and 25 give a scale note's full name, 23 and 24 a StringBuilder
 * holding the string.
 */
public final class TemplateReplacementSerializer implements Function<Object, Object> {
    public final int kind;

    public TemplateReplacementSerializer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 22:
            case 25:
                return ((ScaleNote) value).getFullName();
            default:
                return new StringBuilder((String) value);
        }
    }
}
