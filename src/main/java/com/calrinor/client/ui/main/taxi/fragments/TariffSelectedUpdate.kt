/*
 * Updates the view after a tariff is selected. It first trims or shows the address list, then
 * shows the tariff, and finally enables or disables the controls for options and companies.
 */
package com.calrinor.client.ui.main.taxi.fragments

import app.tariff.Tariff
import app.taxi.main.MainView

internal fun TariffSelectedUpdate(
    tariff: Tariff,
    presenter: MainPresenter,
    expandStateChanged: Boolean
) {
    // A non-default tariff whose addressCount is "one_only" keeps only the first address; this
    // expects at least one address, because subList(0, 1) throws on an empty list.
    if (!tariff.isDefault && tariff.addressCount == "one_only") {
        val addressList = presenter.addressList.subList(0, 1)

        presenter.updateAddresses(addressList, true)
    } else {
        (presenter.viewState as MainView).showAddressList(
            presenter.addressList,
            true
        )
    }

    (presenter.viewState as MainView).showTariff(
        tariff,
        expandStateChanged
    )

    val tarifOptions = tariff.options
    val companies = tariff.clientCompanies
    val isTariffShop = tariff.tariffType == "TYPE_SHOP"

    // Shop tariffs never allow options or companies; every other tariff allows each one only when
    // its list is non-empty.
    if (isTariffShop) {
        (presenter.viewState as MainView).showTariffOptionsAllowed(false, false)
    } else {
        (presenter.viewState as MainView).showTariffOptionsAllowed(
            tarifOptions.isNotEmpty(),
            companies.isNotEmpty()
        )
    }
}
