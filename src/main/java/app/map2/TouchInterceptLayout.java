/*
 * FrameLayout that reports touch-up and move actions to an optional MotionListener and can stop
 * touches from reaching its children. The listener is told first, so it hears events even while
 * enabled is false.
 */
package app.map2;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;

public final class TouchInterceptLayout extends FrameLayout {

    public boolean enabled;

    public MotionListener motionListener;

    public TouchInterceptLayout(Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        // Touches pass through by default; the one-argument constructor leaves motionListener
        // null, so nothing is reported until one is set.
        this.enabled = true;
        new LinkedHashMap();
    }

    public TouchInterceptLayout(Context context, MotionListener motionCallback) {
        this(context);
        Intrinsics.checkNotNullParameter(motionCallback, "motionCallback");
        this.motionListener = motionCallback;
    }

    @Override
    public final boolean dispatchTouchEvent(android.view.MotionEvent ev) {
        Intrinsics.checkNotNullParameter(ev, "ev");
        int action = ev.getAction();
        // getAction values 1 and 2 are MotionEvent.ACTION_UP and ACTION_MOVE, each forwarded with
        // that same code; other actions are not reported.
        if (action != 1) {
            if (action == 2) {
                MotionListener motionListener = this.motionListener;
                if (motionListener != null) {
                    motionListener.onAction(2);
                }
            }
        } else {
            MotionListener motionListener = this.motionListener;
            if (motionListener != null) {
                motionListener.onAction(1);
            }
        }
        if (this.enabled) {
            return super.dispatchTouchEvent(ev);
        }
        // Disabled: children never see the event and the parent is told it went unhandled.
        return false;
    }

    public interface MotionListener {
        void onAction(int i);
    }
}
