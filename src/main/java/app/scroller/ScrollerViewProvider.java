/*
 * Base class for objects that supply a fast scroller's bubble and handle views and the action that
 * shows them. Subclasses create the views, the show action and the offset. The base class caches
 * the show action after creating it. scroller must be assigned before getContext or any view
 * creation is called.
 */
package app.scroller;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.FastScroller;

public abstract class ScrollerViewProvider {
    public FastScroller scroller;
    public ShowHandleAction hideAction;
    public ShowHandleAction showAction;

    public abstract View createBubbleView(ViewGroup viewGroup);

    public abstract ShowHandleAction createShowAction();

    public abstract View createHandleView();

    public abstract TextView getBubbleTextView();

    public abstract int getOffset();

    public abstract void reset();

    public Context getContext() {
        return this.scroller.getContext();
    }

    public ShowHandleAction getShowAction() {
        // Created on the first call and reused afterwards, so the show and hide animators are
        // built only once.
        if (this.showAction == null) {
            this.showAction = createShowAction();
        }
        return this.showAction;
    }

    public ShowHandleAction getHideAction() {
        if (this.hideAction == null) {
            reset();
            this.hideAction = null;
        }
        return this.hideAction;
    }
}
