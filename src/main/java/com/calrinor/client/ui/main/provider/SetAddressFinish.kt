/*
 * Finishes an address change on the view. It shows the address if one is set, then redraws the
 * product list from the presenter's sections and items. Last, it shows the bottom container only
 * when the cart has items for the order's tariff.
 */
package com.calrinor.client.ui.main.provider

import app.address.BaseAddress
import logging.Logger2
import app.media2.UiUtils
import app.provider2.ProviderView
import kotlin.jvm.internal.Ref

class SetAddressFinish(
    private val address: Ref.ObjectRef<BaseAddress>,
    private val presenter: MainProviderPresenter,
    private val addressType: String?
) {
    fun run() {
        // The address is a shared Ref, so it holds whatever the caller last assigned, which may be
        // null.
        UiUtils.ifNull(address.element?.let {
            (presenter.viewState as ProviderView).showAddress(it, addressType, false)
        }) {
            Logger2.log("TEST111 Address for showing is null")
        }

        (presenter.viewState as ProviderView).showProductList(presenter.commonSections, presenter.itemProducts, false, false)
        (presenter.viewState as ProviderView).updateBottomContainer(presenter.shopRepository.getSortedCartItems(presenter.order.tariffId).isNotEmpty())
    }
}
