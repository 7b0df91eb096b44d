package shape;

/**
 * Edges are drawn along the x axis, ending at (length, 0).
 */
public class EdgeTreatment {

    public void getEdgePath(
            float length, float center, float interpolation, ShapeBuilder builder) {
        // By default this is just a straight line to the end of the edge.
        builder.lineTo(length, 0);
    }
}
