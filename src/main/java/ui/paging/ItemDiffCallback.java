package ui.paging;

import androidx.recyclerview.widget.p;

import app.address.CostInfo;

import java.util.Objects;

/**
 * Method a matches items only when they are fully equal.
 */
public final class ItemDiffCallback extends p.e_2 {

    @Override
    public final boolean a(Object oldObject, Object newObject) {
        CostInfo oldItem = (CostInfo) oldObject;
        CostInfo newItem = (CostInfo) newObject;
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean b(Object oldObject, Object newObject) {
        CostInfo oldItem = (CostInfo) oldObject;
        CostInfo newItem = (CostInfo) newObject;
        // Equal prices, including both null, count as a match whatever else differs.
        return Objects.equals(oldItem.getPrice(), newItem.getPrice());
    }
}
