package viewutil;

import android.view.View;

public final class ActionClickListenerAlt extends DebouncedClickListener {
    public final hk.a_2 action;

    public ActionClickListenerAlt(long j, hk.a_2 action) {
        super(j);
        this.action = action;
    }

    /**
     * With the default 800 ms interval.
     */
    public ActionClickListenerAlt(hk.a_2 action) {
        this(800L, action);
    }

    @Override
    public final void onClicked(View v) {
        // With no action, the click only blocks further clicks for the interval.
        hk.a_2 action = this.action;
        if (action != null) {
            action.invoke();
        }
    }
}
