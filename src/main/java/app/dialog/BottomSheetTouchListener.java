/*
 * Coordinates touches on the choice list with its bottom-sheet behavior. For each event it sets
 * whether the sheet may be dragged, lets the list process the event, then makes the sheet
 * draggable again. BottomSheetShowListener creates it with the container that holds rv_choose.
 */
package app.dialog;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetTouchListener implements View.OnTouchListener {
    public final int kind;
    public final ViewGroup container;
    public final BottomSheetBehavior behavior;

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Both branches perform the same steps, so either kind behaves alike.
        switch (this.kind) {
            case 0: {
                View container = this.container;
                BottomSheetBehavior behavior = this.behavior;
                // The sheet is draggable only while the list cannot scroll up any further, while the list handles the event
                behavior.setDraggable(!((RecyclerView) container.findViewById(R.id.rv_choose)).canScrollVertically(-1));
                // The event goes to the view's own onTouchEvent while the draggable flag from the
                // line above is in force; returning true stops the framework from delivering it to
                // onTouchEvent a second time.
                view.onTouchEvent(motionEvent);
                behavior.setDraggable(true);
                return true;
            }
            default: {
                View container = this.container;
                BottomSheetBehavior behavior = this.behavior;
                behavior.setDraggable(!((RecyclerView) container.findViewById(R.id.rv_choose)).canScrollVertically(-1));
                view.onTouchEvent(motionEvent);
                behavior.setDraggable(true);
                return true;
            }
        }
    }

    public BottomSheetTouchListener(ViewGroup viewGroup, BottomSheetBehavior bottomSheetBehavior, int i) {
        this.kind = i;
        this.container = viewGroup;
        this.behavior = bottomSheetBehavior;
    }
}
