/*
 * Answers the additive list's queries and handles additive clicks for the product dialog. A click
 * toggles that additive in a copy of the presenter's modifiers and recomputes the selected
 * options' cost. It then writes the selected ids and formatted prices into the cart item, stores
 * the new list on the presenter, and pushes the cost and additives to the view.
 */
package app.product.view;

import app.address.CostInfo;
import app.catalog.Additive;
import app.catalog.CartItem;
import product.ProductAdditiveViewHolder;

import com.calrinor.client.ui.shop.product.ProductDialogPresenter;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import kotlin.sequences.SequencesKt;

import kotlin.collections.CollectionsKt;

public final class ProductItemSelectionListener implements ProductAdditiveViewHolder.ProductAdditiveListener {
    public final ProductDialog dialog;

    public ProductItemSelectionListener(ProductDialog productDialog) {
        this.dialog = productDialog;
    }

    @Override
    public final String getCurrency() {
        return this.dialog.getPresenter().getAddress();
    }

    @Override
    public final boolean isSelectionEnabled() {
        // True when at least one modifier has a non-empty image; an empty list gives false.
        List<Additive> list = this.dialog.getPresenter().modifiers;
        if (!(list instanceof Collection) || !list.isEmpty()) {
            for (Additive additive : list) {
                if (additive.image.length() > 0) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public final void onItemClick(CostInfo costInfo) {
        Intrinsics.checkNotNullParameter(costInfo, "item");
        ProductDialogPresenter presenter = this.dialog.getPresenter();
        Additive additive = (Additive) costInfo;
        Objects.requireNonNull(presenter);
        // Reset so the loop below sums only the new selection instead of adding to an earlier
        // total.
        presenter.optionsCost = 0.0d;
        List<Additive> additives = CollectionsKt.toMutableList(presenter.modifiers);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(additives, 10));
        for (Additive item : additives) {
            arrayList.add(item.additiveId);
        }
        // The clicked item is found by additiveId, taking the first match; an id absent from
        // modifiers gives -1, and get then throws.
        int indexOf = arrayList.indexOf(additive.additiveId);
        Additive additive2 = additives.get(indexOf);
        // The new state is the opposite of the clicked item's flag, not of the stored entry's
        // flag.
        boolean selected = !additive.isSelected;
        // The entry is replaced by a new Additive that copies every field except the selection
        // flag.
        additives.set(indexOf, new Additive(additive2.id, additive2.additiveId, additive2.name, additive2.cost, additive2.sectionId, additive2.productId, additive2.typeId, additive2.image, additive2.sort, selected));
        ArrayList arrayList2 = new ArrayList();
        for (Additive next : additives) {
            if (next.isSelected) {
                arrayList2.add(next);
            }
        }
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            // Costs are parsed from strings, so selected costs "1.50" and "2" give optionsCost
            // 3.5; a non-numeric cost throws NumberFormatException.
            presenter.optionsCost += Double.parseDouble(((Additive) it.next()).cost);
        }
        List selectedIds = SequencesKt.toList(SequencesKt.map(SequencesKt.filter(CollectionsKt.asSequence(additives), IsSelectedPredicate.INSTANCE), ItemIdSelector.INSTANCE));
        CartItem selectedCartItem = presenter.getCartItem();
        // Comma-separated ids of the selected additives
        StringBuilder builder = new StringBuilder();
        int size = selectedIds.size();
        // No comma follows the last id: ids a, b and c give "a,b,c", and an empty selection gives
        // an empty string.
        for (int i = 0; i < size; i++) {
            builder.append((String) selectedIds.get(i));
            builder.append(i == selectedIds.size() - 1 ? "" : ",");
        }
        selectedCartItem.additiveIds = builder.toString();
        CartItem cartItem = presenter.getCartItem();
        Double sumCostsOf = presenter.sumCostsOf(presenter.getCartItem().getTypeId());
        // Always formats with two decimals and a dot separator whatever the locale, so 3.5 becomes
        // "3.50" and a null sum becomes "0.00".
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        DecimalFormatSymbols instance = DecimalFormatSymbols.getInstance();
        instance.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(instance);
        String format = decimalFormat.format(Double.valueOf(sumCostsOf == null ? 0.0d : sumCostsOf.doubleValue()));
        Intrinsics.checkNotNullExpressionValue(format, "format.format(cost ?: 0.00)");
        cartItem.price = format;
        // The total is the raw double as text, so 3.5 is stored as "3.5".
        presenter.getCartItem().setTotalPrice(String.valueOf(presenter.optionsCost));
        // Stored before the view calls so that showAdditives receives the toggled list.
        presenter.modifiers = additives;
        ((ProductView) presenter.getViewState()).showCost(presenter.getPrice(), presenter.sumOptionCosts(presenter.resolveItems(presenter.getCartItem().getTypeId())));
        ((ProductView) presenter.getViewState()).showAdditives(CollectionsKt.toList(presenter.modifiers));
    }
}
