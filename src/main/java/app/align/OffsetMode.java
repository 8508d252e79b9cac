/*
 * Two offset modes, DEFAULT then CENTER, in ordinal order.
 */
package app.align;

public enum OffsetMode {
    DEFAULT,
    CENTER
}
