/*
 * Global layout callback that scrolls the checkout's payment list so the chosen payment type sits
 * at the list's horizontal middle.
 */
package app.shop.checkout;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;

import app.address.CostInfo;
import app.model.PaymentType;

import java.util.List;

public final class ScrollToPaymentListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final ShopCheckoutActivity activity;

    public ScrollToPaymentListener(ShopCheckoutActivity shopCheckoutActivity) {
        this.activity = shopCheckoutActivity;
    }

    // Centers the selected payment option in the list once, then unregisters itself.
    @Override
    public final void onGlobalLayout() {
        ShopCheckoutActivity shopCheckoutActivity = this.activity;
        List<? extends CostInfo> list = shopCheckoutActivity.getPresenter25().paymentOptions;
        PaymentType paymentType = shopCheckoutActivity.payment;
        // Position of the activity's current payment among the presenter's options. When it is -1,
        // nothing happens and the listener stays registered for later layouts.
        int indexOf = list.indexOf(paymentType);
        if (indexOf != -1) {
            RecyclerView.LayoutManager layoutManager = ((RecyclerView) shopCheckoutActivity.findViewCached(R.id.rv_payment)).getLayoutManager();
            LinearLayoutManager linearLayoutManager = null;
            if (layoutManager instanceof LinearLayoutManager) {
                linearLayoutManager = (LinearLayoutManager) layoutManager;
            }
            if (linearLayoutManager != null) {
                // Null while that row is not laid out yet; the listener then stays registered and
                // tries again on the next layout pass.
                View itemView = linearLayoutManager.findViewByPosition(indexOf);
                if (itemView != null) {
                    RecyclerView.ViewHolder viewHolder = ((RecyclerView) shopCheckoutActivity.findViewCached(R.id.rv_payment)).getChildViewHolder(itemView);
                    // The offset is half the list width minus half the item width, using integer
                    // division. For example, widths 1080 and 300 give 540 - 150 = 390, which puts
                    // the item's center at the list's center. A missing holder gives position -1.
                    linearLayoutManager.scrollToPositionWithOffset(viewHolder == null ? -1 : viewHolder.getAdapterPosition(), (((RecyclerView) shopCheckoutActivity.findViewCached(R.id.rv_payment)).getWidth() / 2) - (itemView.getWidth() / 2));
                    ((RecyclerView) shopCheckoutActivity.findViewCached(R.id.rv_payment)).getViewTreeObserver().removeOnGlobalLayoutListener(shopCheckoutActivity.layoutListener);
                }
            }
        }
    }
}
