/*
 * Turns a reject cause picked in the reject dialog into an order rejection request. The cause code
 * is sent as the status id, together with an optional comment, the presenter's profile and its
 * order id, and a DetailOrderApiCallback for the same presenter handles the reply.
 */
package app.order2;

import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderPresenter;

import app.causes.RejectCausesDialog;
import app.order3.RejectCause;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class CauseSelectedListener implements RejectCausesDialog.OnCauseSelectedListener {
    public final DetailOrderActivity activity;

    public CauseSelectedListener(DetailOrderActivity detailOrderActivity) {
        this.activity = detailOrderActivity;
    }

    @Override
    public final void onCauseSelected(RejectCause rejectCause) {
        Intrinsics.checkNotNullParameter(rejectCause, "causeItem");
        // A comment is only sent along with cause "51"
        String str = Intrinsics.areEqual(rejectCause.code, "51") ? rejectCause.text : "";
        DetailOrderPresenter presenter = this.activity.getPresenter();
        String str2 = rejectCause.code;
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(str2, "statusId");
        Intrinsics.checkNotNullParameter(str, "comment");
        presenter.orderRepository.rejectOrder(presenter.getProfile(), str2, str, presenter.getOrderId(), new DetailOrderApiCallback(presenter));
    }
}
