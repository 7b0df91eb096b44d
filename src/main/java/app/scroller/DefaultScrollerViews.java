/*
 * Default provider for a fast scroller. It builds a plain View handle with an inset drawable
 * background and inflates a bubble layout that is used as a TextView. Sizes and insets switch on
 * the scroller's c() check. createShowAction wraps the bubble in a BubbleAnimator with the default
 * config and a pivot at its bottom-right corner. The handle and the bubble are kept in fields
 * because getOffset and getBubbleTextView read them later, so createHandleView and
 * createBubbleView must run first.
 */
package app.scroller;

import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrinor.client.R;

import androidx.core.content.ContextCompat;

public class DefaultScrollerViews extends ScrollerViewProvider {
    public View bubbleView;
    public View handleView;

    public int getOffset() {
        if (this.scroller.c()) {
            // Half the handle's size minus the bubble's size along one axis. For example, a handle
            // height of 40 and a bubble height of 60 give 20 - 60 = -40.
            return (int) ((((float) this.handleView.getHeight()) / 2.0f) - ((float) this.bubbleView.getHeight()));
        }
        return (int) ((((float) this.handleView.getWidth()) / 2.0f) - ((float) this.bubbleView.getWidth()));
    }

    public void reset() {
    }

    public ShowHandleAction createShowAction() {
        BubbleAnimator.AnimationConfig<BubbleAnimator> config = new BubbleAnimator.BubbleAnimationConfig(this.bubbleView);
        // Pivot fractions of 1.0 and 1.0 put the pivot at the bubble's bottom-right corner.
        BubbleAnimator bubbleAnimator = new BubbleAnimator(config.view, config.showAnimRes, config.hideAnimRes, 1.0f, 1.0f, config.hideDelay);
        return new ShowHandleAction(bubbleAnimator);
    }

    public View createHandleView() {
        handleView = new View(getContext());
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_clickable_width);
        // Only one axis gets the inset. When c() holds, inset2 pads left and right; otherwise
        // inset pads top and bottom, matching InsetDrawable's (left, top, right, bottom) order.
        int inset = this.scroller.c() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        int inset2 = !this.scroller.c() ? 0 : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_inset);
        InsetDrawable insetDrawable = new InsetDrawable(ContextCompat.getDrawable(getContext(), R.drawable.fastscroll__default_handle), inset2, inset, inset2, inset);
        this.handleView.setBackground(insetDrawable);
        // When c() holds, width is the clickable width and height is the handle height; otherwise
        // the two are swapped.
        this.handleView.setLayoutParams(new ViewGroup.LayoutParams(this.scroller.c() ? getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_clickable_width) : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_height), !this.scroller.c() ? dimensionPixelSize : getContext().getResources().getDimensionPixelSize(R.dimen.fastscroll__handle_height)));
        return this.handleView;
    }

    public TextView getBubbleTextView() {
        // The cast requires the root of the bubble layout to be a TextView, and createBubbleView
        // must have run first.
        return (TextView) this.bubbleView;
    }

    public View createBubbleView(ViewGroup viewGroup) {
        this.bubbleView = LayoutInflater.from(getContext()).inflate(R.layout.fastscroll__default_bubble, viewGroup, false);
        return this.bubbleView;
    }
}
