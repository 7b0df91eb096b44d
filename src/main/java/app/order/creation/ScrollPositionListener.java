/*
 * Sets the host toolbar's elevation from the scroll position of the order form. Once the
 * ScrollView is scrolled more than 10 pixels the elevation becomes g0_2.G(2), and otherwise it is
 * 0. It is applied only when the fragment's activity is a StepOrderActivity, and otherwise nothing
 * happens.
 */
package app.order.creation;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;

import kotlin.jvm.internal.Intrinsics;

import eventloop.g0_2;

public final class ScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {
    public final OrderCreationFragment fragment;

    public ScrollPositionListener(OrderCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollChanged() {
        OrderCreationFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        float elevation;
        // The threshold is strict: at scrollY 10 the elevation stays 0, and at 11 it switches.
        if (((ScrollView) fragment.findCachedView(R.id.scroll)).getScrollY() > 10) {
            elevation = g0_2.G(2);
        } else {
            elevation = 0.0F;
        }

        Object activity = fragment.getActivity();
        StepOrderActivity stepActivity;
        // getActivity returns null once the fragment is detached, and instanceof is false for
        // null, so the update is skipped then.
        if (activity instanceof StepOrderActivity) {
            stepActivity = (StepOrderActivity) activity;
        } else {
            stepActivity = null;
        }

        if (stepActivity != null) {
            stepActivity.setToolbarElevation(elevation);
        }

    }
}
