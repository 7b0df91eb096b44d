/*
 * Keeps the two type tabs of ScheduledOrderDialog in step with the ViewPager. When a page is
 * selected, the tab for that page gets the selected stroke background and the other tab gets the
 * plain one. Scroll and scroll-state callbacks are left empty.
 */
package app.scheduler;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import eventloop.g0_2;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final ScheduledOrderDialog fragment;

    public PageChangeListener(ScheduledOrderDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
        int firstBackground;
        int secondBackground;
        // Page 0 highlights first_type, and any other position highlights second_type, so the two
        // backgrounds are always swapped; for example, position 2 gives first_type bg_getting and
        // second_type the stroke background.
        if (position != 0) {
            firstBackground = R.drawable.bg_getting;
        } else {
            firstBackground = R.drawable.bg_selected_getting_stroke2;
        }
        if (position != 0) {
            secondBackground = R.drawable.bg_selected_getting_stroke2;
        } else {
            secondBackground = R.drawable.bg_getting;
        }
        TextView firstType = (TextView) this.fragment.findCachedViewById(R.id.first_type);
        // requireActivity throws if the dialog is not attached to an activity, so page changes
        // must only arrive while it is attached.
        FragmentActivity firstActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(firstActivity, "requireActivity()");
        firstType.setBackground(g0_2.H(firstActivity, firstBackground));
        TextView secondType = (TextView) this.fragment.findCachedViewById(R.id.second_type);
        FragmentActivity secondActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(secondActivity, "requireActivity()");
        secondType.setBackground(g0_2.H(secondActivity, secondBackground));
    }
}
