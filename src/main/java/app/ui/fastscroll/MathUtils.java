/*
 * Clamps value into 0..max, so clamp(1, 1.3) returns 1.
 */
package app.ui.fastscroll;

public final class MathUtils {

    public static float clamp(float max, float value) {
        return Math.min(Math.max(0.0F, value), max);
    }

}
