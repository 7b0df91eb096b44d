/*
 * Bottom sheet callback that closes the sheet fully whenever it would settle collapsed, reading
 * the state from the stored behavior rather than the i argument; sliding does nothing.
 */
package app.ui.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class HideOnCollapseCallback extends BottomSheetBehavior.BottomSheetCallback {
  public final BottomSheetBehavior<?> behavior;

  public HideOnCollapseCallback(BottomSheetBehavior<?> bottomSheetBehavior) {
    this.behavior = bottomSheetBehavior;
  }

  @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
  public void onSlide(View view, float f) {
  }

  @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
  public void onStateChanged(View view, int i) {
    // A collapsed sheet is hidden instead.
    if (this.behavior.getState() == 4) {
      // The callback runs again for the new state, which is no longer 4, so the request is made
      // once.
      this.behavior.setState(5);
    }
  }
}
