package app.favorites;

import app.address.CostInfo;
import app.catalog.Product;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import r1.k1_2;

import uk.e_2;

/**
 * View список любимых товаров
 */
public interface FavoriteListView extends MvpView {

    /**
     * Each call reaches the attached views, or the next view to attach, once and is never
     * replayed.
     */
    @OneExecution
    void showList(e_2<k1_2<CostInfo>> items);

    @OneExecution
    void showUpdatedProduct(Product product);

}
