/*
 * Confirmation dialog listener for a product shown in the bottom sheet. Accepting only closes the
 * sheet. Rejecting first refreshes the product's stock from its cart entry and redraws it, then
 * closes the sheet the same way.
 */
package app.provider2;

import app.catalog.CartItem;
import app.catalog.Product;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import app.dialog3.ConfirmationDialog;

public final class ProductSheetCallback implements ConfirmationDialog.ConfirmationListener {
    public final MainProviderActivity activity;
    public final Product product;

    /**
     * The sheet may already be gone, so a null sheet is skipped.
     */
    public void onAccept() {
        com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheetDialog = this.activity.bottomSheetDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    public void onReject() {
        MainProviderPresenter presenter = this.activity.getPresenter();
        Product product2 = this.product;
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(product2, "product");
        // A product with no cart entry is left as it is, and only the sheet is closed.
        CartItem cartItem = presenter.getCartItem(product2.getProductId());
        if (cartItem != null) {
            presenter.shopRepository.getItemCountById(cartItem.id);
            // The stock is set from the quantity the presenter reports for the cart entry's
            // product id, so the view shows the updated amount.
            product2.setStock(presenter.getProductQuantity(cartItem.getProductId()));
            presenter.getViewState().showUpdatedProduct(product2);
        }
        com.google.android.material.bottomsheet.BottomSheetDialogFragment bottomSheetDialog = this.activity.bottomSheetDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    public ProductSheetCallback(MainProviderActivity mainProviderActivity, Product product2) {
        this.activity = mainProviderActivity;
        this.product = product2;
    }
}
