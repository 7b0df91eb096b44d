/*
 * Pushes the sections and products to the view with the flag true, then sets the screen state to
 * Success, always in that order.
 */
package shop.catalog.filter

import com.calrinor.client.ui.shop.catalog.CatalogPresenter
import app.catalog.Product
import app.catalog.Section
import ui.state2.ScreenState

class ShowResultsCoroutine(
    private val presenter: CatalogPresenter,
    private val sections: List<Section>,
    private val products: List<Product>
) {
    fun run() {
        presenter.viewState.showSectionList(
            sections,
            products,
            true
        )
        presenter.viewState.showScreenState(
            ScreenState.Success()
        )
    }
}
