/*
 * Builds the list of entries for the first step and shows it on the UI dispatcher. For an
 * authorized user, the saved-address and history requests run as two flows joined by combine. Each
 * request emits once, so the lambda runs once and appends the saved entries before the history
 * entries. Fixed entries are then inserted at index 0 ahead of the addresses.
 */
package app.taxi.main

import app.address.CostInfo
import app.model.Address
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import taxi.tariff.list.ChooseDestinationItem
import app.profile.api.loadAddresses

class FetchAddressListCoroutine(
    private val presenter: MainPresenter,
    private val showSelectOnMap: Boolean,
    private val showCurrent: Boolean
) {

    suspend operator fun invoke() {
        val user = presenter.profileRepository.loadAddresses()
        val addressList: MutableList<CostInfo> = ArrayList()
        if (user.authorized) {
            combine(flow {
                ClientAddressListRequest(presenter).invoke(this)
            }, flow {
                HistoryAddressListRequest(presenter).invoke(this)
            }) { list1, list2 -> addressList.addAll(list1 + list2) }.collect()
        }

        // Each insert goes to index 0, so the last one added ends up first. With both flags set,
        // the order is ChooseDestinationItem, "CURRENT", "SELECT_ON_THE_MAP", then the saved and
        // history addresses.
        if (showSelectOnMap)
            addressList.add(0, Address(true, "SELECT_ON_THE_MAP"))
        if (showCurrent)
            addressList.add(0, Address(true, "CURRENT"))
        addressList.add(0, ChooseDestinationItem())

        withContext(presenter.uiDispatcher) {
            presenter.viewState.showFirstStepContent(addressList)
        }
    }
}
