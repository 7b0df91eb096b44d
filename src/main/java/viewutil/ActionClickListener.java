package viewutil;

import android.view.View;

public final class ActionClickListener extends DebouncedClickListener {
    public final hk.a_2 action;

    public ActionClickListener(long j, hk.a_2 action) {
        super(j);
        this.action = action;
    }

    /**
     * With the default 800 ms interval.
     */
    public ActionClickListener(hk.a_2 action) {
        this(800L, action);
    }

    @Override
    public final void onClicked(View v) {
        // A null action still trips the shared debounce guard but runs nothing.
        hk.a_2 action = this.action;
        if (action != null) {
            action.invoke();
        }
    }
}
