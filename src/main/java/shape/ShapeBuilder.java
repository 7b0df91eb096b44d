package shape;

/**
 * What the edge and path pieces draw into: straight lines and arcs, in the edge's own coordinates.
 */
public interface ShapeBuilder {
    void lineTo(float x, float y);

    void arcTo(float left, float top, float startAngle, float sweepAngle);
}
