/*
 * One listener class serves several buttons of the taxi tracking fragment, and the int given at
 * construction chooses the action. Type 1 opens the contact CallDialog. Type 0 opens the
 * reject-causes dialog for orders that can still be cancelled. Any other value shows the
 * fragment's empty state. Both dialogs go through the fragment's child fragment manager, and each
 * opens only when the fragment is attached to a TrackingActivity.
 */
package tracking;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.causes.RejectCausesDialog;
import app.model.Order;

import com.calrinor.client.ui.tracking.TrackingActivity;
import com.calrinor.client.ui.tracking.taxi.TrackingTaxiFragment;

import fragments.FragmentUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import ui.dialog.call.CallDialog;

public final class TaxiFragmentClickListener
        implements View.OnClickListener {
    /**
     * This value is fixed per instance. Only 0 and 1 have their own actions, and every other value
     * goes to default.
     */
    public final int type;

    public final TrackingTaxiFragment fragment;

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 1: {
                TrackingTaxiFragment fragment = this.fragment;
                KProperty<Object>[] properties = TrackingTaxiFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Checking fragment.navigator keeps repeated clicks from stacking call dialogs.
                // The new dialog is stored there below so that this check sees it.
                if (FragmentUtils.isFragmentInactive(fragment.navigator)) {
                    TrackingActivity activity = null;
                    FragmentActivity o = fragment.getActivity();
                    if (o instanceof TrackingActivity) {
                        activity = (TrackingActivity) o;
                    }
                    if (activity != null) {
                        // The dialog lists the contact items collected by the presenter and
                        // reports the user's choice to a ContactActionCallback.
                        CallDialog callDialog = new CallDialog(fragment.getPresenter().collectItems(), false, new ContactActionCallback(fragment));
                        fragment.navigator = callDialog;
                        FragmentManager fm = fragment.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                        FragmentUtils.showFragmentNow(callDialog, fm);
                    }
                }
                break;
            }
            // The position of this label does not affect matching. Default is still taken only
            // when type is neither 0 nor 1.
            default: {
                this.fragment.showEmptyState();
                break;
            }
            // Because this is the last group, case 0 needs no break. A case added after it would
            // need one to avoid falling through.
            case 0: {
                TrackingTaxiFragment fragment = this.fragment;
                KProperty<Object>[] properties = TrackingTaxiFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TrackingActivity activity = null;
                FragmentActivity o = fragment.getActivity();
                if (o instanceof TrackingActivity) {
                    activity = (TrackingActivity) o;
                }
                if (activity != null) {
                    Order order = fragment.getPresenter().getTaxiInfo();
                    if (order != null) {
                        // Only orders in status new, pre_order or car_assigned get the cancel
                        // dialog. A null order, or any other status, leaves the click with no
                        // visible effect.
                        if (Intrinsics.areEqual(order.status, "new") ||
                                Intrinsics.areEqual(order.status, "pre_order") ||
                                Intrinsics.areEqual(order.status, "car_assigned")) {
                            RejectCausesDialog rejectDialog = new RejectCausesDialog(new CancelReasonCallback(fragment, activity));
                            FragmentManager fm = fragment.getChildFragmentManager();
                            Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
                            FragmentUtils.showFragmentNow(rejectDialog, fm);
                        } else {
                            Intrinsics.areEqual(order.status, "car_at_place");
                        }
                    }
                }
            }
        }
    }

    public TaxiFragmentClickListener(
            TrackingTaxiFragment tracking,
            int i) {
        this.type = i;
        this.fragment = tracking;
    }
}
