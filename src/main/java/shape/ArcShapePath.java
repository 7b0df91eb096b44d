/*
 * A path step that adds an arc to the builder and then a line.
 */
package shape;

public final class ArcShapePath extends ShapePath {
  public float angle = -1f;

  public ArcShapePath() {}

  @Deprecated
  public ArcShapePath(float angle) {
    this.angle = angle;
  }

  @Override
  public void applyTo(
      ShapeBuilder builder,
      float interpolation,
      float pathChange) {
    builder.arcTo(
        0,
        interpolation * pathChange,
        180,
        90);
    final float currentRadius = pathChange;
    // Because sin(90°) is 1 and sin(0°) is 0, the line always ends at (pathChange × interpolation,
    // 0).
    builder.lineTo(
        (float) (currentRadius * Math.sin(Math.toRadians(90)) * interpolation),
        (float) (currentRadius * Math.sin(Math.toRadians(0)) * interpolation));
  }
}
