/*
 * Supplies Moxy with a new ProductViewState whenever a view state is requested for this presenter.
 */
package com.calrinor.client.ui.shop.product

import app.product.view.ProductViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `ProductDialogPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ProductViewState()
}
