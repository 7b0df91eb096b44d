/*
 * Handles the buttons of the dialog that confirms taking a favourite product out of the cart.
 * onAccept only closes the dialog. onReject first clears the product's cart state through the
 * fragment's presenter, then closes the dialog. Both read the dialog from the fragment at call
 * time, so they close whichever dialog the fragment holds then.
 */
package com.calrinor.client.ui.shop.favorite_list;

import app.catalog.CartItem;
import app.catalog.Product;
import app.dialog3.ConfirmationDialog;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class DeleteConfirmCallback implements ConfirmationDialog.ConfirmationListener {
    public final FavoriteListFragment fragment;
    public final Product product;

    public DeleteConfirmCallback(FavoriteListFragment fragment, Product product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final void onAccept() {
        BottomSheetDialogFragment bottomSheetDialog = this.fragment.confirmationDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public final void onReject() {
        FavoriteListPresenter presenter = this.fragment.getPresenter();
        Product product = this.product;
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(product, "product");
        CartItem findCartItem = presenter.findCartItem(product.getProductId());
        // With no matching cart item nothing changes, but the dialog is still dismissed below.
        // Otherwise the repository is queried with the cart item id, the product's stock is set to
        // 0 and the view redraws that product.
        if (findCartItem != null) {
            presenter.shopRepository.getItemCountById(findCartItem.id);
            product.setStock(0);
            presenter.getViewState().showUpdatedProduct(product);
        }
        BottomSheetDialogFragment bottomSheetDialog = this.fragment.confirmationDialog;
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }
}
