/*
 * Adds a text watcher to one checkout edit field the first time focus enters: comment, apartment,
 * porch, floor or intercom, picked by index. That watcher then pushes each edit to the checkout
 * presenter. Focus changes after that have no effect.
 */
package app.shop.checkout;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.client.R;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;
import com.google.android.material.textfield.TextInputEditText;

public final class AddressFieldFocusListener implements View.OnFocusChangeListener {
    public final int which;

    public final ShopCheckoutActivity activity;

    /**
     * Set on the first focus gain and never cleared, so each instance adds its watcher at most
     * once. Without it, every refocus would stack another watcher and repeat every update.
     */
    private boolean attached;

    public AddressFieldFocusListener(ShopCheckoutActivity shopCheckoutActivity, int i) {
        this.which = i;
        this.activity = shopCheckoutActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // Focus loss skips this guard and reaches the switch, where every branch ignores it.
        if (z) {
            if (this.attached) {
                return;
            }
            this.attached = true;
        }
        // 0 is the comment field, 1 apartment, 2 porch, 3 floor, and any other value the intercom
        // field.
        switch (this.which) {
            case 0:
                ShopCheckoutActivity shopCheckoutActivity = this.activity;
                if (z) {
                    TextInputEditText textInputEditText = (TextInputEditText) shopCheckoutActivity.findViewCached(R.id.ed_comment);
                    textInputEditText.addTextChangedListener(new CommentTextWatcher(shopCheckoutActivity));
                    return;
                }
                return;
            case 1:
                ShopCheckoutActivity shopCheckoutActivity2 = this.activity;
                if (z) {
                    AppCompatEditText appCompatEditText = (AppCompatEditText) shopCheckoutActivity2.findViewCached(R.id.ed_apt);
                    appCompatEditText.addTextChangedListener(new AptTextWatcher(shopCheckoutActivity2));
                    return;
                }
                return;
            case 2:
                ShopCheckoutActivity shopCheckoutActivity3 = this.activity;
                if (z) {
                    AppCompatEditText appCompatEditText2 = (AppCompatEditText) shopCheckoutActivity3.findViewCached(R.id.ed_porch);
                    appCompatEditText2.addTextChangedListener(new PorchTextWatcher(shopCheckoutActivity3));
                    return;
                }
                return;
            case 3:
                ShopCheckoutActivity shopCheckoutActivity4 = this.activity;
                if (z) {
                    AppCompatEditText appCompatEditText3 = (AppCompatEditText) shopCheckoutActivity4.findViewCached(R.id.ed_floor);
                    appCompatEditText3.addTextChangedListener(new FloorTextWatcher(shopCheckoutActivity4));
                    return;
                }
                return;
            default:
                ShopCheckoutActivity shopCheckoutActivity5 = this.activity;
                if (z) {
                    AppCompatEditText appCompatEditText4 = (AppCompatEditText) shopCheckoutActivity5.findViewCached(R.id.ed_intercom);
                    appCompatEditText4.addTextChangedListener(new IntercomTextWatcher(shopCheckoutActivity5));
                    return;
                }
                return;
        }
    }
}
