/*
 * Global layout listener that calls the action with the view whenever its visibility differs from
 * the value saved in its tag. It also fires on the first layout, when no tag is set.
 */
package viewutil;

import android.view.View;
import android.view.ViewTreeObserver;
import kotlin.jvm.functions.Function1;

public final class VisibilityChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Function1 action;
    public final View view;

    public VisibilityChangeListener(View view, Function1 action) {
        this.view = view;
        this.action = action;
    }

    // The view's tag holds the last visibility seen, so the action runs only on a change.
    @Override
    public final void onGlobalLayout() {
        int currentVisibility = this.view.getVisibility();
        // The cast throws ClassCastException if anything else stores a non-Integer tag on this
        // view.
        Integer savedVisibility = (Integer) this.view.getTag();
        if (savedVisibility != null && savedVisibility.intValue() == currentVisibility) {
            return;
        }
        this.view.setTag(Integer.valueOf(this.view.getVisibility()));
        this.action.invoke(this.view);
    }
}
