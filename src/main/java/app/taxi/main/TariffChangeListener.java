/*
 * Forwards a value picked for one tariff to MainPresenter.submitOrder, from either a price dialog
 * or a quantity dialog, together with that tariff's isPickup flag.
 */
package app.taxi.main;

import app.amount.dialog.AmountDialog;
import app.tariff.Tariff;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import profile.QuantitySelectionDialog;
import kotlin.jvm.internal.Intrinsics;

public final class TariffChangeListener implements AmountDialog.Listener, QuantitySelectionDialog.QuantityListener {
    public final MainFragment fragment;
    public final Tariff tariff;

    public TariffChangeListener(MainFragment mainFragment, Tariff tariff) {
        this.fragment = mainFragment;
        this.tariff = tariff;
    }

    @Override
    public final void onPriceChanged(String price) {
        Intrinsics.checkNotNullParameter(price, "price");
        // Price and quantity fill different submitOrder slots, with null in the other, so only one
        // of them is set in each submission.
        this.fragment.getPresenter().submitOrder(price, null, this.tariff.isPickup);
    }

    @Override
    public final void onQuantityChosen(String quantity) {
        Intrinsics.checkNotNullParameter(quantity, "quantity");
        this.fragment.getPresenter().submitOrder(null, quantity, this.tariff.isPickup);
    }
}
