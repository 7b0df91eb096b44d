/*
 * View contract for the product search screen: screen state, loading flag, one updated product and
 * the full content list, each delivered once rather than replayed.
 */
package app.shop.search;

import app.address.CostInfo;
import app.catalog.Product;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import ui.state2.ScreenState;

public interface SearchProductView extends MvpView {
    @OneExecution
    void showScreenState(ScreenState screenState);

    @OneExecution
    void showLoading(boolean loading);

    @OneExecution
    void showUpdatedProduct(Product product);

    @OneExecution
    void showContent(List<? extends CostInfo> list);
}
