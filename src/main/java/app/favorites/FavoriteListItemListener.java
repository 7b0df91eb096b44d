/*
 * Handles quantity edits from the product dialog on the favorites list. It refreshes the
 * presenter's cart snapshot for the fragment's tariff and writes the new quantity into the
 * matching cart item. While that quantity stays below the stock remainder for the order's provider
 * address, it recalculates the item's price strings, saves the item through the DAO and asks the
 * view to redraw the product. When the dialog reports a false state, it reloads the list for the
 * fragment's address, provider and tariff. All state is reached through the fragment's presenter.
 */
package app.favorites;

import com.calrinor.client.ui.shop.favorite_list.FavoriteListFragment;
import com.calrinor.client.ui.shop.favorite_list.FavoriteListPresenter;

import app.catalog.CartItem;
import app.catalog.Product;
import app.catalog.ProductRemainders;
import app.catalog.ProductType;
import app.product.view.ProductDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

/**
 * Слушатель действий со списком избранного.
 */
public final class FavoriteListItemListener implements ProductDialog.Listener {

    public final FavoriteListFragment fragment;

    /**
     * Конструктор.
     */
    public FavoriteListItemListener(FavoriteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onQuantityChanged(int quantity, Product product) {
        final FavoriteListPresenter presenter = fragment.getPresenter();
        final String tariffId = fragment.tariffId;
        // Получить всю корзину
        List<CartItem> cartItems = presenter.shopRepository.getSortedCartItems(tariffId);

        // Убрать себя и приборы из сета, если остался только один товар
        if (cartItems.size() == 1 && (presenter.shopRepository.findTariffItem("cutlery", tariffId) != null)) {
            // With a single cart item and a "cutlery" tariff item present, the whole cart list for
            // the tariff is deleted asynchronously, and the presenter's cartItems is left
            // untouched in this branch.
            presenter.shopRepository.deleteCartListAsync(tariffId);
        } else {
            // Уже не тот набор данных корзины
            final FavoriteListPresenter listPresenter = fragment.getPresenter();
            // The presenter gets a new mutable list, but the CartItem objects inside it are the
            // same ones the repository returned, so the edits below change those objects.
            List<CartItem> sorted = CollectionsKt.toMutableList(cartItems);
            listPresenter.cartItems = sorted;
        }

        product.setStock(quantity);

        // Установить новое кол-во в массиве
        for (CartItem item : fragment.getPresenter().cartItems) {
            // Only the first item with the same product id is updated, and Intrinsics.areEqual
            // treats two null ids as equal.
            if (Intrinsics.areEqual(item.getProductId(), product.getProductId())) {
                item.quantity = quantity;
                break;
            }
        }

        // Получить позицию корзины
        FavoriteListPresenter setPresenter = fragment.getPresenter();
        CartItem item = setPresenter.findCartItem(product.getProductId());

        // "ПЕРЕСЧЕТ ЦЕНЫ ТОВАРА"
        if (item != null) {
            item.quantity = quantity;

            // Пересчитать цену, только если кол-во не достигло остатка
            boolean canUpdate = true;
            // The order's provider address id is needed for the remainder lookup, and when it is
            // null nothing below is recalculated, saved or redrawn.
            final String totalPrice = setPresenter.getOrder().providerAddressId;
            if (totalPrice != null) {
                ProductRemainders remainders = setPresenter.shopRepository.findProductDeliveryType(
                        item.getProductId(), totalPrice, item.getTypeId());

                // With a remainder count of 5, a quantity of 4 goes on to update, while 5 or more
                // skips the price update, save and redraw. With no remainder found, the update
                // goes ahead.
                if (remainders != null && item.quantity >= remainders.count) {
                    canUpdate = false;
                }
            } else {
                canUpdate = false;
            }

            if (canUpdate) {
                // The "cutlery" item keeps its price strings, and only its quantity and stock are
                // saved.
                if (!Intrinsics.areEqual(item.getProductId(), "cutlery")) {
                    ProductType type = setPresenter.shopRepository.findProductTypeForProduct(
                            item.getProductId(), item.getTypeId());

                    if (type != null) {
                        item.price = setPresenter.shopRepository.formatPrice(type);
                        Double cost = type.costWithDiscount != null ?
                                StringsKt.toDoubleOrNull(type.costWithDiscount) : null;
                        String discount = null;
                        if (cost != null) {
                            // costWithDiscount is parsed as a double and re-formatted with two
                            // decimals and a dot separator whatever the locale, so "12.5" gives
                            // "12.50". A null or unparseable value leaves priceWithDiscount null.
                            DecimalFormat f = new DecimalFormat("#0.00");
                            DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
                            symbols.setDecimalSeparator('.');
                            f.setDecimalFormatSymbols(symbols);

                            discount = f.format(cost.doubleValue());
                        }
                        item.priceWithDiscount = discount;
                    }
                }

                product.setStock(quantity);
                // Обновить позицию набора, поскольку изменено кол-во
                setPresenter.shopRepository.shopDao.saveBlock(item);
                // Cделать перерисовку списка
                setPresenter.getViewState().showUpdatedProduct(product);
            }
        }
    }

    @Override
    public void onStateChanged(boolean b) {
        // A reload happens only when the flag is false, and true is ignored.
        if (!b)
            fragment.getPresenter().load(fragment.getAddressId(), fragment.getPresenter().getProviderId(),
                    fragment.tariffId);
    }
}
