/*
 * Changes the search screen's bottom bar or screen state; the action code given at construction
 * picks the branch. The show branch reveals the bar, rebuilds the button text with a cart icon
 * placed before the checkout label and animates the bar into place. The hide branch starts a fade
 * and slide and hides the bar right away. The remaining branch hands a fresh Success state to the
 * activity.
 */
package app.shop.search;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.calrinor.client.R;
import com.calrinor.client.ui.shop.search_items.SearchProductActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import text.CenteredImageSpan;

import ui.state2.ScreenState;

import util.ExtensionsKt;

public final class SearchActionRunnable implements Runnable {
    public final int action;
    public final SearchProductActivity activity;

    public SearchActionRunnable(SearchProductActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    // 0: show the checkout bar, 1: hide it, otherwise: show the success state
    @Override
    public void run() {
        switch (action) {
            case 0:
                SearchProductActivity activity = this.activity;
                KProperty<Object>[] kPropertyArr = SearchProductActivity.DELEGATED_PROPERTIES;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                View bottomContainer = activity.findViewById(R.id.bottom_container);
                Intrinsics.checkNotNullExpressionValue(bottomContainer, "bottom_container");
                ExtensionsKt.show(bottomContainer);
                TextView tvButtonText = (AppCompatTextView) activity.findViewById(R.id.tv_button_text);
                String checkout = activity.getString(R.string.checkout);
                Intrinsics.checkNotNullExpressionValue(checkout, "getString(R.string.checkout)");
                // Three leading spaces make room for the icon; the span covers only the first of
                // them, index 0 to 1.
                SpannableStringBuilder builder = new SpannableStringBuilder("   ");
                builder.append(checkout);
                Drawable drawable = ExtensionsKt.getDrawableCompat(activity, R.drawable.selector_drawable_start_cart_accent);
                if (drawable != null) {
                    // An image span draws nothing useful without bounds, so the drawable's own
                    // intrinsic size is set.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    // If the drawable cannot be loaded, the label keeps its leading spaces and
                    // shows no icon.
                    builder.setSpan(new CenteredImageSpan(drawable), 0, 1, 33);
                }
                tvButtonText.setText(builder);

                // The bar is made visible first and then animated to translationY 0 and full
                // opacity over 700 ms, so it moves back from where the hide branch left it.
                activity.findViewById(R.id.bottom_container).animate()
                        .translationY(0.0f)
                        .alpha(1.0f)
                        .setDuration(700);
                return;
            case 1:
                SearchProductActivity activity2 = this.activity;
                KProperty<Object>[] kPropertyArr2 = SearchProductActivity.DELEGATED_PROPERTIES;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                // Fades the bar out and moves it down by its own height, the position the show
                // branch animates back from; hide is then called at once without waiting for the
                // animation.
                activity2.findViewById(R.id.bottom_container).animate()
                        .alpha(0.0f)
                        .translationY(activity2.findViewById(R.id.bottom_container).getHeight());
                View bottomContainer2 = activity2.findViewById(R.id.bottom_container);
                Intrinsics.checkNotNullExpressionValue(bottomContainer2, "bottom_container");
                ExtensionsKt.hide(bottomContainer2);
                return;
            default:
                SearchProductActivity activity3 = this.activity;
                KProperty<Object>[] kPropertyArr3 = SearchProductActivity.DELEGATED_PROPERTIES;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                // Goes through the activity's view method so the screen handles it like any other
                // state change.
                activity3.showScreenState(new ScreenState.Success());
                return;
        }
    }
}
