/*
 * Saves the order comment as the user types. Each change writes the field's whole text to the
 * order repository under the current order's id.
 */
package app.shop.checkout;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter;

public final class CommentTextWatcher implements TextWatcher {

    public final ShopCheckoutActivity activity;

    public CommentTextWatcher(ShopCheckoutActivity shopCheckoutActivity) {
        this.activity = shopCheckoutActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        ShopCheckoutPresenter presenter = this.activity.getPresenter25();
        String comment = String.valueOf(charSequence);
        // The order id is read at each change, so the text goes to whichever order the presenter
        // holds at that moment.
        presenter.orderRepository.saveComment(presenter.order.id, comment);
    }
}
