/*
 * Wraps another corner size and shifts its result by a fixed delta, clamped at zero. The
 * constructor folds chains of adjustments into one, so equality compares the innermost size plus
 * the summed delta.
 */
package shape;

import android.graphics.RectF;

import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class AdjustedCornerSize implements CornerSize {
  public final CornerSize wrapped;

  public final float delta;

  public AdjustedCornerSize(float delta, CornerSize wrapped) {
    // Flatten nested adjustments into a single delta on the innermost size.
    while (wrapped instanceof AdjustedCornerSize) {
      delta += ((AdjustedCornerSize) wrapped).delta;
      wrapped = ((AdjustedCornerSize) wrapped).wrapped;
    }
    this.wrapped = wrapped;
    this.delta = delta;
  }

  @Override
  public float getCornerSize(RectF bounds) {
    // An overshooting negative delta yields 0. For example, a wrapped value of 4 with a delta of
    // -6 gives 0 rather than -2.
    return Math.max(0, wrapped.getCornerSize(bounds) + delta);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AdjustedCornerSize)) {
      return false;
    }
    AdjustedCornerSize that = (AdjustedCornerSize) o;
    return wrapped.equals(that.wrapped) && delta == that.delta;
  }

  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[]{wrapped, delta});
  }
}
