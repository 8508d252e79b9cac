/*
 * Immutable holder for a text body plus the single opening and closing characters stored around
 * it.
 */
package text;

public final class DelimitedToken {
    public final char open;
    public final String body;
    public final char close;

    public DelimitedToken(char open, String body, char close) {
        this.open = open;
        this.body = body;
        this.close = close;
    }
}
