package notes;

/** A helper the compiler moved out of the app's code (notes.NoteGlyph): four strings joined. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String concat(String a, String b, String c, String d) {
        return a + b + c + d;
    }
}
