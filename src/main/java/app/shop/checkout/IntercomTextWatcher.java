/*
 * Pushes the intercom field's full text to the presenter under the intercom key on every change;
 * the before and after callbacks do nothing.
 */
package app.shop.checkout;

import android.text.Editable;
import android.text.TextWatcher;

import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;

public final class IntercomTextWatcher implements TextWatcher {

    public final ShopCheckoutActivity activity;

    public IntercomTextWatcher(ShopCheckoutActivity shopCheckoutActivity) {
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
        // Runs on each keystroke and sends the whole current value, not just the changed part.
        this.activity.getPresenter25().updateClientAddress("intercom", String.valueOf(charSequence));
    }
}
