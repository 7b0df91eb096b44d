/*
 * Handles taps on welcome screen buttons using an action code fixed at construction. Code 0 always
 * closes the activity with its animation. Any other code advances the pager unless the activity
 * has at most one photo URL, in which case it closes as well.
 */
package app.ui.welcome;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.calrinor.client.R;
import com.calrinor.client.ui.other.welcome.WelcomeActivity;

import extensions.ViewExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class WelcomeClickListener implements View.OnClickListener {
    public final int action;

    public final WelcomeActivity activity;

    public WelcomeClickListener(WelcomeActivity welcomeActivity, int i) {
        this.action = i;
        this.activity = welcomeActivity;
    }

    private final void close(WelcomeActivity welcomeActivity) {
        Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
        welcomeActivity.closeWithAnimation();
    }

    private final void showNextPageOrClose(WelcomeActivity welcomeActivity) {
        Intrinsics.checkNotNullParameter(welcomeActivity, "this$0");
        // With zero or one photo URL there is no next page to show, so the screen is closed
        // instead of advancing.
        if (welcomeActivity.getPhotoUrls().size() <= 1) {
            welcomeActivity.closeWithAnimation();
            return;
        }
        ViewPager2 viewPager2 = (ViewPager2) welcomeActivity.getCachedView(R.id.view_pager);
        Intrinsics.checkNotNullExpressionValue(viewPager2, "view_pager");
        ViewExtensions.showNextPage(viewPager2);
    }

    // Action 0 closes the screen; any other action advances the pager
    @Override
    public void onClick(View view) {
        switch (this.action) {
            case 0:
                close(this.activity);
                return;
            default:
                showNextPageOrClose(this.activity);
                return;
        }
    }
}
