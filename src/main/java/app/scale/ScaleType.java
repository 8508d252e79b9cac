/*
 * Four scaling choices, whose ordinals index ScaleTypeSwitchMap's cases 1 to 4.
 */
package app.scale;

public enum ScaleType {
    NO_SCALE,
    FIT,
    FILL,
    STRETCH
}
