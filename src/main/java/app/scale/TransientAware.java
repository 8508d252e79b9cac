/*
 * Lets the code read and write a transient flag on the implementing object.
 */
package app.scale;

public interface TransientAware {

    boolean isTransient();

    void setTransient(boolean value);
}
