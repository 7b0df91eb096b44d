/*
 * Handles clicks in the payment dialog, with the action code picking one of three flows. Code 0
 * flips the dialog's edit flag, fades in the edit label and has the presenter's view state show
 * either only card payment types or all of them. Code 1 checks login and connectivity, logs an
 * add-payment analytics event and calls the presenter's loadHtmlDescription. Any other code
 * dismisses the payment dialog and shows a CalneVoDialog for a logged-in user; a guest gets an
 * auth error snackbar instead.
 */
package app.payment;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.analytics.AnalyticsLogger;
import app.analytics2.AddPaymentEvent;
import app.media2.NetworkUtils;
import app.media2.UiUtils;
import app.model.PaymentType;
import app.model.Profile;
import app.calnevo.CalneVoDialog;

import com.calrinor.client.R;
import com.calrinor.client.ui.payment.PaymentPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.reflect.KProperty;

import kotlin.collections.CollectionsKt;

/**
 * Click handler for the payment dialog: 0 toggles card edit mode, 1 adds a payment method,
 * anything else opens the balance refill dialog.
 */
public final class PaymentActionClickListener implements View.OnClickListener {
    /**
     * Dialog whose presenter, views and flags every branch reads and changes.
     */
    public final PaymentDialog fragment;

    public PaymentActionClickListener(PaymentDialog paymentDialog, int action) {
        this.action = action;
        this.fragment = paymentDialog;
    }

    public final int action;

    @Override
    public final void onClick(View view) {
        int action = this.action;
        PaymentDialog dialog = this.fragment;
        switch (action) {
            case 0:
                KProperty<Object>[] editProperties = PaymentDialog.presenterProperties;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Fades the edit label from fully transparent to opaque over 400 ms and, with
                // fill-after, keeps it opaque when the animation ends.
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                ((TextView) dialog.findCachedViewById(R.id.tv_edit)).startAnimation(alphaAnimation);
                alphaAnimation.setDuration(400L);
                alphaAnimation.setFillAfter(true);
                // allowAddCard is flipped before the list is built, so editMode holds the new
                // state; true means the label now reads save.
                dialog.allowAddCard = !dialog.allowAddCard;
                PaymentPresenter presenter = dialog.getPresenter();
                boolean editMode = dialog.allowAddCard;
                Objects.requireNonNull(presenter);
                List<PaymentType> cardList = new ArrayList<>();
                List<PaymentType> copyOfPaymentTypes = presenter.profileRepository.getItems2();
                // Example: types CASH, CARD, CARD give the two CARD entries in edit mode and all
                // three otherwise; the match on "CARD" is exact and case-sensitive.
                if (editMode) {
                    // In edit mode only card payment types are listed
                    ArrayList<PaymentType> filteredCards = new ArrayList<>();
                    Iterator<PaymentType> it = copyOfPaymentTypes.iterator();
                    while (it.hasNext()) {
                        PaymentType next = it.next();
                        if (Intrinsics.areEqual(next.paymentType, "CARD")) {
                            filteredCards.add(next);
                        }
                    }
                    Iterator<PaymentType> filteredIterator = filteredCards.iterator();
                    while (filteredIterator.hasNext()) {
                        cardList.add(filteredIterator.next());
                    }
                } else {
                    // Outside edit mode the view gets a mutable copy of every payment type.
                    cardList = CollectionsKt.toMutableList(copyOfPaymentTypes);
                }
                ((PaymentView) presenter.getViewState()).showPaymentList(cardList);
                ((TextView) dialog.findCachedViewById(R.id.tv_edit)).setText(dialog.getString(dialog.allowAddCard ? R.string.button_save : R.string.button_edit));
                return;
            case 1:
                KProperty<Object>[] addPaymentProperties = PaymentDialog.presenterProperties;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // Login is checked before connectivity, so an offline guest sees only the auth
                // message.
                if (!dialog.getPresenter().getProfile().authorized) {
                    String authMessage = dialog.getString(R.string.error_auth_required);
                    Intrinsics.checkNotNullExpressionValue(authMessage, "getString(R.string.error_auth_required)");
                    dialog.showSnackBar(authMessage);
                    return;
                }
                FragmentActivity activity = dialog.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                if (!NetworkUtils.isOnline(activity)) {
                    String connectionMessage = dialog.getString(R.string.error_bad_connection);
                    Intrinsics.checkNotNullExpressionValue(connectionMessage, "getString(R.string.error_bad_connection)");
                    dialog.showSnackBar(connectionMessage);
                    return;
                }
                // Event parameters keep insertion order; for a logged-in profile they carry
                // city_id and client_id, otherwise the event is sent with an empty map.
                Map<String, String> eventParams = new LinkedHashMap<>();
                Profile profile = dialog.getPresenter().getProfile();
                if (profile.authorized) {
                    eventParams.put("city_id", profile.cityId);
                    eventParams.put("client_id", profile.clientId);
                }
                AnalyticsLogger analyticsLogger = AnalyticsLogger.INSTANCE;
                Context context = dialog.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                analyticsLogger.logEvent(context, new AddPaymentEvent(eventParams));
                // The presenter call comes only after both checks pass and the event is logged.
                dialog.getPresenter().loadHtmlDescription();
                return;
            default:
                KProperty<Object>[] refillProperties = PaymentDialog.presenterProperties;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                if (dialog.getPresenter().getProfile().authorized) {
                    // The payment dialog is dismissed before the CalneVoDialog is shown, even when
                    // UiUtils.canShow then refuses to show a new one.
                    dialog.dismiss();
                    if (UiUtils.canShow(dialog.calneVoDialog)) {
                        // The new dialog is kept in calneVoDialog so the next click can check it
                        // with canShow.
                        CalneVoDialog calneVoDialog = dialog.calneVoDialog = new CalneVoDialog();
                        FragmentManager supportFragmentManager = dialog.requireActivity().getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                        UiUtils.showFragmentNow(calneVoDialog, supportFragmentManager);
                    }
                    return;
                }
                // Guests stay on the payment dialog and only get the auth-required snackbar.
                String refillAuthMessage = dialog.getString(R.string.error_auth_required);
                Intrinsics.checkNotNullExpressionValue(refillAuthMessage, "getString(R.string.error_auth_required)");
                dialog.showSnackBar(refillAuthMessage);
                return;
        }
    }
}
