/*
 * Shows the bubble of a BubbleAnimator on demand.
 */
package app.scroller;

import android.view.View;

public final class ShowHandleAction {
    public final BubbleAnimator bubble;

    public ShowHandleAction(BubbleAnimator bubble) {
        this.bubble = bubble;
    }

    public final void show() {
        BubbleAnimator bubbleAnimator = this.bubble;
        // Cancelling first stops a delayed hide from making the view invisible later. The cancel
        // flag in CancelTrackingListener makes that run skip hiding. An already visible bubble is
        // not animated again.
        bubbleAnimator.hideAnimator.cancel();
        if (bubbleAnimator.view.getVisibility() == View.INVISIBLE) {
            bubbleAnimator.view.setVisibility(View.VISIBLE);
            bubbleAnimator.updatePivot();
            bubbleAnimator.showAnimator.start();
        }
    }
}
