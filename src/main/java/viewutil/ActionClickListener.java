/*
 * Debounced click listener that runs a Kotlin no-argument action for each click that gets through
 * the shared guard.
 */
package viewutil;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ActionClickListener extends DebouncedClickListener {
    public final Function0 action;

    public ActionClickListener(long j, Function0 action) {
        super(j);
        this.action = action;
    }

    /**
     * With the default 800 ms interval.
     */
    public ActionClickListener(Function0 action) {
        this(800L, action);
    }

    @Override
    public final void onClicked(View v) {
        Function0 action = this.action;
        // A null action makes the click a no-op, but the guard interval has already started by
        // then.
        if (action != null) {
            action.invoke();
        }
    }
}
