/*
 * Handles touch events in three ways, chosen by the type field and exposed as three shared
 * instances. Type 0 stops the direct parent from intercepting the gesture and lets the view handle
 * the event. Type 1 blocks the grandparent from intercepting while the finger is down and releases
 * it on up, and it always consumes the event. Any other type consumes only move events.
 */
package app.scheduler;

import android.view.MotionEvent;
import android.view.View;

public final class ParentTouchListener implements View.OnTouchListener {
    /**
     * The instances hold no state besides type, so one of each is shared; any type value other
     * than 0 or 1 takes the default branch.
     */
    public static final ParentTouchListener parentInterceptor = new ParentTouchListener(0);
    public static final ParentTouchListener mainTouch = new ParentTouchListener(1);
    public static final ParentTouchListener paymentTouch = new ParentTouchListener(2);
    public final int type;

    @Override
    public boolean onTouch(View view, MotionEvent evt) {
        switch (type) {
            case 0:
                // keep the parent from taking over the gesture
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            case 1: {
                // block the grandparent while pressed, release it on up
                int action = evt.getAction();
                // These are the MotionEvent action codes, where 0 is ACTION_DOWN and 1 is
                // ACTION_UP; other actions leave the grandparent's state as it is.
                if (action != 0) {
                    if (action == 1) {
                        view.getParent().getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    view.getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The view still gets the event through onTouchEvent, and returning true stops
                // further listener dispatch.
                view.onTouchEvent(evt);
                return true;
            }
            default:
                // consume move events only
                return evt.getActionMasked() == 2;
        }
    }

    public ParentTouchListener(int type) {
        this.type = type;
    }
}
