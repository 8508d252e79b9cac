/*
 * Adds a text label getter on top of w0_2.
 */
package app.stability;

import si.w0_2;

public interface StabilityLabel extends w0_2 {
    String getLabel();
}
