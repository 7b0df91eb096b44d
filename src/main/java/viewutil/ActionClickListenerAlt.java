/*
 * Runs a no-argument Kotlin action for each click the debounce guard lets through, with a given or
 * default interval.
 */
package viewutil;

import android.view.View;
import kotlin.jvm.functions.Function0;

public final class ActionClickListenerAlt extends DebouncedClickListener {
    public final Function0 action;

    public ActionClickListenerAlt(long j, Function0 action) {
        super(j);
        this.action = action;
    }

    /**
     * With the default 800 ms interval.
     */
    public ActionClickListenerAlt(Function0 action) {
        this(800L, action);
    }

    @Override
    public final void onClicked(View v) {
        Function0 action = this.action;
        // Without an action the click does nothing here, yet it still blocks all debounced
        // listeners until the interval ends.
        if (action != null) {
            action.invoke();
        }
    }
}
