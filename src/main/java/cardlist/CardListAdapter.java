package cardlist;

import app.model.PaymentType;
import app.model.Profile;
import paymentlist.PaymentAdapter;

/** Holds the listener the payment screens give the payment list (PaymentAdapter). */
public final class CardListAdapter {

    private CardListAdapter() {
    }

    /**
     * The payment list's listener under the names the payment activity and fragment implement:
     * askRemoveCard asks before a card is removed, removeCard takes the tapped payment method.
     */
    public interface CardActionListener extends PaymentAdapter.ItemListener {
        Profile getCardState();

        void askRemoveCard(PaymentType card);

        void removeCard(PaymentType card);

        @Override
        default Profile currentProfile() {
            return getCardState();
        }

        @Override
        default void onRemoveRequested(PaymentType item) {
            askRemoveCard(item);
        }

        @Override
        default void onPaymentSelected(PaymentType item) {
            removeCard(item);
        }
    }
}
