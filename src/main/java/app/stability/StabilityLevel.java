/*
 * Stability levels, one stable and two unstable variants, in this order.
 */
package app.stability;

public enum StabilityLevel {
    STABLE,
    FIR_UNSTABLE,
    IR_UNSTABLE
}
