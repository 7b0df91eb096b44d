/*
 * Base path step; its applyTo adds nothing, and subclasses override it.
 */
package shape;

public class ShapePath {

    public void applyTo(ShapeBuilder builder, float interpolation, float pathChange) {

    }
}
