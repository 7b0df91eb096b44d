/*
 * Sends the presenter's stored address list to the view, animated if requested.
 */
package com.calrinor.client.ui.main.taxi.fragments

internal fun MainPresenter.UpdateAddressesViewCoroutine(animate: Boolean) =
    viewState.showAddressList(addressList, animate)
