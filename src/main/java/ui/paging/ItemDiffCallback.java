/*
 * DiffUtil callback for CostInfo items. Two items count as the same entry when their prices are
 * equal (two null prices also count as equal), and their contents match when equals holds. Items
 * that are not CostInfo throw ClassCastException.
 */
package ui.paging;

import androidx.recyclerview.widget.DiffUtil;

import app.address.CostInfo;

import java.util.Objects;

public final class ItemDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldObject, Object newObject) {
        CostInfo oldItem = (CostInfo) oldObject;
        CostInfo newItem = (CostInfo) newObject;
        return oldItem.equals(newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldObject, Object newObject) {
        CostInfo oldItem = (CostInfo) oldObject;
        CostInfo newItem = (CostInfo) newObject;
        return Objects.equals(oldItem.getPrice(), newItem.getPrice());
    }
}
