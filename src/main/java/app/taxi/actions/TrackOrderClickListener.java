/*
 * Debounced click handler that opens TrackingActivity for the order in activity.selectedRoute. It
 * passes the order's id, type and number plus back-navigation extras and uses a slide-up
 * transition. A click while no order is selected does nothing.
 */
package app.taxi.actions;

import android.content.Intent;
import android.view.View;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.util.Objects;

import app.model.Order;
import viewutil.DebouncedClickListener;

public final class TrackOrderClickListener extends DebouncedClickListener {
    public final MainTaxiActivity activity;

    public TrackOrderClickListener(long interval, MainTaxiActivity activity) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public final void onClicked(View v) {
        Order order = activity.selectedRoute;
        if (order != null) {
            // Back is allowed for every order type except TAXI_OFFERED, and a null orderType also
            // allows it; for example, "TAXI_OFFERED" gives false and null gives true.
            Intent intent = new Intent(activity, TrackingActivity.class)
                    .putExtra(
                            "arg_allow_back_action",
                            !Objects.equals(order.orderType, "TAXI_OFFERED")
                    )
                    .putExtra("arg_is_back_to_main", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("arg_order_id", order.orderId)
                    .putExtra("arg_order_type", order.orderType)
                    .putExtra("arg_order_number", order.orderNumber);
            activity.startActivity(intent);
            // Called right after startActivity so that the slide animations replace the default
            // transition for this launch.
            activity.overridePendingTransition(
                    R.anim.slide_in_up,
                    R.anim.slide_out_up
            );
        }
    }

}
