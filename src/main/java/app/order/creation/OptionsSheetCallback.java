/*
 * Handles the options chosen in the wishes dialog. The wishes text is marked as filled when at
 * least one option was chosen, the order is refreshed, and wishesDialog is cleared so a new dialog
 * may open.
 */
package app.order.creation;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;

import app.tariff.TariffOption;
import app.wishes.OrderWishesDialog;

import java.util.List;

public final class OptionsSheetCallback implements OrderWishesDialog.OptionsListener {
    public final OrderCreationFragment fragment;

    public OptionsSheetCallback(OrderCreationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onOptionsSelected(List<TariffOption> options) {
        // options.isEmpty() ^ true equals !isEmpty(), so an empty list passes false.
        this.fragment.setWishesText(options.isEmpty() ^ true);
        this.fragment.refreshOrder();
        this.fragment.wishesDialog = null;
    }
}
