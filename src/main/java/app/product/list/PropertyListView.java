/*
 * View contract for showing a property list; OneExecution applies each call once and does not
 * replay it on reattach.
 */
package app.product.list;

import app.address.CostInfo;
import java.util.List;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface PropertyListView extends MvpView {

    @OneExecution
    void showPropertyList(List<? extends CostInfo> list);
}
