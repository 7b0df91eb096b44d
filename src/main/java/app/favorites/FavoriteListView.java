/*
 * Moxy view of the favorites list. It receives the paged list flow and single product updates,
 * each delivered once per call.
 */
package app.favorites;

import app.address.CostInfo;
import app.catalog.Product;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

import androidx.paging.PagingData;

import kotlinx.coroutines.flow.Flow;

/**
 * View список любимых товаров
 */
public interface FavoriteListView extends MvpView {

    @OneExecution
    void showList(Flow<PagingData<CostInfo>> items);

    @OneExecution
    void showUpdatedProduct(Product product);

}
