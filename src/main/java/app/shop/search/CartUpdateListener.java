/*
 * Reacts to quantity changes made in the product dialog on the search screen. Each change first
 * may clear the cart for the current tariff, then refreshes the stock shown for list entries
 * matching the changed product and updates the cart button. Loading-state changes are ignored.
 */
package app.shop.search;

import androidx.recyclerview.widget.RecyclerView;

import app.address.CostInfo;
import app.catalog.Product;
import app.product.view.ProductDialog;

import com.calrinor.client.ui.shop.search_items.SearchProductActivity;
import com.calrinor.client.ui.shop.search_items.SearchProductPresenter;

import java.util.Iterator;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class CartUpdateListener implements ProductDialog.Listener {
    public final SearchProductActivity activity;

    public CartUpdateListener(SearchProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(boolean nowLoading) {

    }

    @Override
    public void onQuantityChanged(int position, Product product) {
        SearchProductActivity activity = this.activity;
        KProperty<Object>[] kPropertyArr = SearchProductActivity.DELEGATED_PROPERTIES;
        // The tariff id keys every cart query below; all of them go through the presenter's shop
        // repository.
        String tariffId = activity.getPresenter().getTariff().tariffId;
        SearchProductPresenter presenter = this.activity.getPresenter();
        Objects.requireNonNull(presenter);
        Intrinsics.checkNotNullParameter(tariffId, "tariffId");

        // A cart holding nothing but the cutlery is cleared
        if (presenter.shopRepository.getSortedCartItems(tariffId).size() == 1) {
            SearchProductPresenter presenter1 = this.activity.getPresenter();
            Objects.requireNonNull(presenter1);
            if (presenter1.shopRepository.findTariffItem("cutlery", tariffId) != null) {
                SearchProductPresenter presenter2 = this.activity.getPresenter();
                Objects.requireNonNull(presenter2);
                presenter2.shopRepository.deleteCartListAsync(tariffId);
            }
        }
        SearchProductActivity activity2 = this.activity;
        // The list may mix products with other CostInfo entries; i counts every entry, not only
        // products, so it is the entry's index for get and notifyItemChanged.
        Iterator<? extends CostInfo> iterator = activity2.getPresenter().products.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            int nextIndex = i + 1;
            CostInfo next = iterator.next();
            // Every matching entry is updated, not just the first, so repeated entries for one
            // product all refresh.
            if ((next instanceof Product) && Intrinsics.areEqual(((Product) next).getProductId(), product.getProductId())) {
                Product product2 = (Product) activity2.getPresenter().products.get(i);
                // Stock is overwritten with the presenter's current quantity for the product, read
                // again for each match.
                product2.setStock(activity2.getPresenter().getProductQuantity(((Product) next).getProductId()));
                RecyclerView.Adapter<?> adapter = activity2.productAdapter;
                // With no adapter set yet, only the model is updated.
                if (adapter != null) {
                    adapter.notifyItemChanged(i);
                }
            }
            i = nextIndex;
        }
        // Runs once after the loop, even when no entry matched.
        activity2.updateCartButton();
    }
}
