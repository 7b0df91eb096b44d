/*
 * Routes taps and key presses from favourite product cards to the hosting fragment and its
 * presenter. Queries for the profile, provider, price visibility and whether more can be added are
 * answered from presenter and repository state. Item taps open a product dialog, and the plus,
 * minus and add keys change cart contents, opening a confirmation or provider-change dialog when
 * needed. Dialogs are stored on the fragment, and a new one is created only when the previous one
 * is inactive, so repeated taps do not stack dialogs.
 */
package com.calrinor.client.ui.shop.favorite_list;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import app.dialog2.KeyAction;
import app.address.CostInfo;
import app.product.card.ProductCatalogViewHolder;
import app.catalog.CartItem;
import app.catalog.Product;
import app.catalog.Provider;
import app.address.list.DismissClickListener;
import app.dialog3.ConfirmationDialog;
import favorites.FavoriteProductDialogListener;
import app.taxi.stepcreation.ActionClickListener;
import app.model.Profile;
import app.product.view.ProductDialog;
import app.repository.ShopRepository;
import app.media2.UiUtils;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

public final class FavoriteListItemListener implements ProductCatalogViewHolder.ProductCatalogListener {
    public final FavoriteListFragment fragment;

    public FavoriteListItemListener(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Profile getConfig() {
        // A null profile raises Kotlin's uninitialized-property exception instead of returning
        // null, so the presenter must already have a profile.
        Profile profile = this.fragment.getPresenter().profile;
        if (profile != null) {
            return profile;
        }
        Intrinsics.throwUninitializedPropertyAccessException("profile");
        throw null;
    }

    @Override
    public final Provider getProvider() {
        FavoriteListPresenter presenter = this.fragment.getPresenter();
        Provider provider = presenter.shopRepository.getProvider(presenter.getProviderId());
        // The lookup by the presenter's provider id must succeed; a null result makes checkNotNull
        // throw.
        Intrinsics.checkNotNull(provider);
        return provider;
    }

    @Override
    public final void onItemClick(Product product, int i) {
        Intrinsics.checkNotNullParameter(product, "product");
        Bundle bundle = new Bundle();
        FavoriteListFragment favoriteListFragment = this.fragment;
        bundle.putString("product_id", product.getProductId());
        bundle.putString("product_name", product.getName());
        // The provider_id argument is filled from the product's comment field, not from a provider
        // lookup.
        bundle.putString("provider_id", product.getComment());
        bundle.putString("section_id", product.getSectionId());
        String str = favoriteListFragment.getPresenter().tariffId;
        // tariff_id is mandatory: a null tariffId on the presenter throws here, before any dialog
        // is built.
        Intrinsics.checkNotNull(str);
        bundle.putString("tariff_id", str);
        FavoriteListFragment favoriteListFragment2 = this.fragment;
        // The dialog is built and shown at once only when the previous one is inactive, so a
        // second tap while it is open does nothing.
        if (UiUtils.isFragmentInactive(favoriteListFragment2.productDialog)) {
            favoriteListFragment2.productDialog = ProductDialog.Companion.create(bundle, new FavoriteProductDialogListener(favoriteListFragment2));
            FragmentManager childFragmentManager = favoriteListFragment2.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            UiUtils.showFragmentNow(favoriteListFragment2.productDialog, childFragmentManager);
        }
    }

    @Override
    public final boolean isPriceVisible(Product product) {
        return this.fragment.getPresenter().isDeliveryAvailable(product);
    }

    @Override
    public final boolean canAddMore(Product product) {
        FavoriteListPresenter presenter = this.fragment.getPresenter();
        CartItem findCartItem = presenter.findCartItem(product.getProductId());
        // Without a cart item the answer is just whether delivery is available; with one, the
        // presenter checks that item with the flag set to true.
        return findCartItem == null ? presenter.isDeliveryAvailable(product) : presenter.isAvailable(findCartItem, true);
    }

    @Override
    public final void onItemClick(CostInfo costInfo) {
        // Cost rows need no action here; the argument is only null-checked.
        Intrinsics.checkNotNullParameter(costInfo, "item");
    }

    @Override
    public final void onProductAction(Product product, KeyAction keyAction) {
        Intrinsics.checkNotNullParameter(product, "product");
        // KEY_PLUS skips every branch and reaches the increment at the end. KEY_MINUS and KEY_ADD
        // are handled below, and any other key returns without effect.
        if (keyAction != KeyAction.KEY_PLUS) {
            if (keyAction == KeyAction.KEY_MINUS) {
                // A stock value above 1 is simply decremented. At 1 or less, for example stock 1,
                // removal instead goes through a non-cancelable confirmation dialog shown on the
                // activity's fragment manager.
                if (product.getStock() > 1) {
                    this.fragment.getPresenter().changeQuantity(product, false);
                    return;
                }
                if (UiUtils.isFragmentInactive(this.fragment.confirmationDialog)) {
                    this.fragment.confirmationDialog = new ConfirmationDialog(this.fragment.getString(R.string.delete_product_from_cart), new DeleteConfirmCallback(this.fragment, product));
                    ConfirmationDialog confirmationDialog = this.fragment.confirmationDialog;
                    if (confirmationDialog != null) {
                        confirmationDialog.setCancelable(false);
                    }
                    FavoriteListFragment favoriteListFragment = this.fragment;
                    ConfirmationDialog confirmationDialog2 = favoriteListFragment.confirmationDialog;
                    if (confirmationDialog2 == null) {
                        return;
                    }
                    FragmentManager supportFragmentManager = favoriteListFragment.requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "requireActivity().supportFragmentManager");
                    UiUtils.showFragmentNow(confirmationDialog2, supportFragmentManager);
                }
                return;
            }
            if (keyAction != KeyAction.KEY_ADD) {
                return;
            }
            FavoriteListPresenter presenter = this.fragment.getPresenter();
            String providerId = this.fragment.getPresenter().getProviderId();
            String str = this.fragment.getPresenter().getOrder().tariffId;
            Objects.requireNonNull(presenter);
            Intrinsics.checkNotNullParameter(str, "tariffId");
            List<CartItem> sortedCartItems = presenter.shopRepository.getSortedCartItems(str);
            // The cart passes when it is empty or when its first sorted item has the current
            // provider id as its note. Otherwise the user must confirm a provider change before
            // anything is added.
            if (!(sortedCartItems.isEmpty() ? true : Intrinsics.areEqual(sortedCartItems.get(0).note, providerId))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.requireContext());
                String string = this.fragment.requireActivity().getString(R.string.change_provider_alert);
                builder.setMessage(string);
                // Confirming hands the fragment and product to ActionClickListener with the code
                // 4; cancelling only dismisses.
                builder.setPositiveButton(R.string.dialog_answer_confirm, new ActionClickListener(this.fragment, product, 4));
                builder.setNegativeButton(R.string.dialog_answer_cancel, DismissClickListener.DISMISS_8);
                builder.create().show();
                return;
            }
            FavoriteListPresenter presenter2 = this.fragment.getPresenter();
            String str2 = product.getProductId();
            Objects.requireNonNull(presenter2);
            Intrinsics.checkNotNullParameter(str2, "productId");
            ShopRepository shopRepository = presenter2.shopRepository;
            String str3 = presenter2.tariffId;
            Intrinsics.checkNotNull(str3);
            // A product not yet in the cart for this tariff is added as a new line. One already
            // present falls through to the increment below, the same as KEY_PLUS.
            if (shopRepository.findTariffItem(str2, str3) == null) {
                this.fragment.getPresenter().addToCart(product);
                return;
            }
        }
        this.fragment.getPresenter().changeQuantity(product, true);
    }
}
