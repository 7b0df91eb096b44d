/*
 * Toggles a property in the product filter dialog when it is tapped, redraws that row, and
 * rebuilds the dialog's selected list from every checked property in the filtered items.
 */
package app.product.list;

import app.address.CostInfo;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import list.adapter.ItemClickListener;
import product.property.Property;

public final class ItemSelectionListener implements ItemClickListener {
    public final ProductFilterDialog owner;

    public ItemSelectionListener(ProductFilterDialog productFilterDialog) {
        this.owner = productFilterDialog;
    }

    @Override
    public final void onItemClick(CostInfo item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item instanceof Property) {
            Property property = (Property) item;
            // Only Property items toggle; any other item still triggers the redraw and the rebuild
            // below.
            property.checked = !property.checked;
        }
        int indexOf = this.owner.filteredItems.indexOf(item);
        if (indexOf != -1) {
            this.owner.getAdapter().notifyItemChanged(indexOf);
        }
        ProductFilterDialog productFilterDialog = this.owner;
        // The selection is rebuilt from scratch each time, so it follows the filtered list's order
        // and holds no duplicates unless that list does.
        productFilterDialog.selectedFilterItems.clear();
        for (CostInfo element : (ArrayList<CostInfo>)  productFilterDialog.filteredItems) {
            if ((element instanceof Property) && ((Property) element).checked) {
                 ((List) productFilterDialog.selectedFilterItems).add(element);
            }
        }
    }
}
