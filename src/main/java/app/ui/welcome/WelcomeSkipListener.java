/*
 * On tap, closes the welcome activity when the listener was built for the last page, and otherwise
 * advances its pager by one page.
 */
package app.ui.welcome;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.calrinor.client.R;
import com.calrinor.client.ui.other.welcome.WelcomeActivity;

import extensions.ViewExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeSkipListener implements View.OnClickListener {
    /**
     * Fixed when the listener is created, so a listener must be rebuilt if the page it belongs to
     * stops being the last.
     */
    public final boolean isLastPage;

    public final WelcomeActivity activity;

    public WelcomeSkipListener(boolean z, WelcomeActivity welcomeActivity) {
        this.isLastPage = z;
        this.activity = welcomeActivity;
    }

    @Override
    public void onClick(View view) {
        boolean z = this.isLastPage;
        WelcomeActivity welcomeActivity = this.activity;
        Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
        if (z) {
            welcomeActivity.closeWithAnimation();
            return;
        }
        ViewPager2 viewPager2 = (ViewPager2) welcomeActivity.getCachedView(R.id.view_pager);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "view_pager");
        ViewExtensions.showNextPage(viewPager2);
    }
}
