/*
 * Callback that receives the CostInfo of a clicked item.
 */
package list.adapter;

import app.address.CostInfo;

public interface ItemClickListener {
    void onItemClick(CostInfo item);
}
