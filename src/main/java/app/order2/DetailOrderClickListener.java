/*
 * Serves as one click listener for two detail order buttons, selected by the variant number.
 * Variant 0 opens the reject cause dialog when the presenter's order is in a rejectable status.
 * Any other value dials the phone number held on the presenter's paymentRequest city, or shows an
 * error alert when there is no number.
 */
package app.order2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;

import viewutil.AlertHelper;
import app.causes.RejectCausesDialog;
import app.model.Order;
import app.model3.City;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class DetailOrderClickListener implements View.OnClickListener {
    /**
     * Only 0 is matched exactly; every other value takes the dial branch.
     */
    public final int variant;
    public final DetailOrderActivity activity;

    public DetailOrderClickListener(DetailOrderActivity detailOrderActivity, int variant) {
        this.variant = variant;
        this.activity = detailOrderActivity;
    }

    @Override
    public final void onClick(View view) {
        int variant = this.variant;
        // The defaults assume no phone is available and an empty number; the dial branch
        // overwrites them.
        boolean phoneMissing = true;
        String str = "";
        switch (variant) {
            case 0:
                DetailOrderActivity detailOrderActivity = this.activity;
                KProperty<Object>[] kPropertyArr = DetailOrderActivity.delegateProperties;
                Intrinsics.checkNotNullParameter(detailOrderActivity, "this$0");
                Order order = detailOrderActivity.getPresenter().getOrder();
                // The dialog opens only for the statuses new, pre_order and car_assigned; for any
                // other status the click does nothing.
                if (!Intrinsics.areEqual(order.status, "new") && !Intrinsics.areEqual(order.status, "pre_order") && !Intrinsics.areEqual(order.status, "car_assigned")) {
                    Intrinsics.areEqual(order.status, "car_at_place");
                } else {
                    // The dialog is given a CauseSelectedListener for this activity, so a chosen
                    // cause is sent as a rejection. The dialog's class simple name is used as the
                    // fragment tag.
                    new RejectCausesDialog(new CauseSelectedListener(detailOrderActivity)).show(detailOrderActivity.getSupportFragmentManager(), RejectCausesDialog.class.getSimpleName());
                }
                return;
            default:
                DetailOrderActivity detailOrderActivity2 = this.activity;
                KProperty<Object>[] kPropertyArr2 = DetailOrderActivity.delegateProperties;
                Intrinsics.checkNotNullParameter(detailOrderActivity2, "this$0");
                City city = detailOrderActivity2.getPresenter().paymentRequest;
                String phone;
                // A null city and a null phone both become "", so the length check below covers
                // every missing case.
                if (city == null || (phone = city.phone) == null) {
                    phone = "";
                }
                if (phone.length() > 0) {
                    phoneMissing = false;
                }
                // Example: a phone of "" shows the error_phone_is_not_available alert and returns
                // without dialing.
                if (phoneMissing) {
                    AlertHelper alertHelper = AlertHelper.INSTANCE;
                    String string = detailOrderActivity2.getString(R.string.error_phone_is_not_available);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_phone_is_not_available)");
                    alertHelper.showMessage(string, detailOrderActivity2);
                    return;
                }
                // The phone is read again from the presenter; the same null-to-empty rule applies.
                City city2 = detailOrderActivity2.getPresenter().paymentRequest;
                if (city2 != null) {
                    String str2 = city2.phone;
                    if (str2 != null) {
                        str = str2;
                    }
                }
                // Example: a phone of "+100" becomes "tel:+100". ACTION_DIAL opens the dialer with
                // that number filled in and does not place the call.
                Uri parse = Uri.parse(Intrinsics.stringPlus("tel:", str));
                Intent intent = new Intent("android.intent.action.DIAL");
                intent.setData(parse);
                detailOrderActivity2.startActivity(intent);
                return;
        }
    }
}
