/*
 * Maps each saved address and ranks it in its version field: home is 0, work is 1 and anything
 * else is 2. A FAKE home or work entry is inserted when that type is missing. The list is then
 * sorted by that rank into the presenter's addresses. Every view call runs inside
 * withContext(mainDispatcher). A warning shows a Message state. An error is first recorded with
 * the crash reporter and then shown as an Error state.
 */
package app.ownaddress.favorite

import crash.CrashReporter
import errors.ErrorMessageUtils
import errortext.ErrorText
import hashing.Hasher as KeyGenerator
import app.mapper2.AddressItemMapper
import app.model.Address
import app.response.Result
import ui.state2.ScreenState
import com.calrinor.client.ui.own_addresses.OwnAddressPresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import app.client.repository.loadClientOwnAddress

// Loads the client's saved addresses, puts home and work first (adding placeholders when missing)
// and reports the outcome to the view on the presenter's dispatcher.
fun OwnAddressPresenter.favoriteAddressRequestTask(): suspend CoroutineScope.() -> Unit = {
    when (val response = repository.loadClientOwnAddress(currentClient())) {
        is Result.Success -> {
            // These flags decide which placeholders are added after the loop, so a second home or
            // work entry only sets the flag again.
            var hasHome = false
            var hasWork = false
            val list = ArrayList<Address>()
            for (item in response.data.result) {
                // currentClient() is read again for every item, and each address is mapped with
                // that client's cityId.
                val params = AddressItemMapper.CityAddress(currentClient().cityId, item.address)
                val address = addressMapper.map(params)
                address.type = item.type
                address.source = "SAVED"
                // createdAt holds the item's id converted to Long.
                address.createdAt = item.id.toLong()
                val type = address.type
                // For example, saved types work, gym and home get versions 1, 2 and 0.
                if (type == "home") {
                    address.version = 0
                    hasHome = true
                } else if (type == "work") {
                    address.version = 1
                    hasWork = true
                } else {
                    address.version = 2
                }
                // The hash input is the rank, city, street, house, title and location appended in
                // that order, with the comment passed as a separate argument.
                address.hash = android.support.v4.media.a_2.k(
                    StringBuilder().append(address.version).append(address.city).append(address.street)
                        .append(address.house).append(address.title).append(address.location),
                    address.comment,
                    KeyGenerator.Companion
                )
                list.add(address)
            }
            if (!hasHome) {
                val fake = Address("FAKE", "home")
                fake.version = 0
                // The placeholder gets version 0, so sorting keeps it first.
                list.add(0, fake)
            }
            if (!hasWork) {
                val fake = Address("FAKE", "work")
                fake.version = 1
                // Index 1 is always in range here: either the home placeholder was just inserted
                // or a real home entry is already in the list.
                list.add(1, fake)
            }
            // sortedWith is stable, so entries with equal rank keep their mapping order, such as
            // several version-2 addresses or duplicate home entries.
            addresses = list.sortedWith(AddressOrderComparator<Any>())
            withContext(mainDispatcher) {
                // The list is shown before the Success state is set.
                viewState.showAddressList()
                viewState.showScreenState(ScreenState.Success())
            }
        }
        is Result.Warning<*> -> withContext(mainDispatcher) {
            val view = viewState
            val message = ErrorText.infoDescription(
                eventloop.g0_2.e0,
                response.info,
                context,
                "context.getString(ErrorU\u2026scription(response.info))"
            )
            view.showScreenState(ScreenState.Message(message))
        }
        is Result.Error -> withContext(mainDispatcher) {
            // Only this branch reports to the crash reporter; warnings are shown without
            // reporting.
            CrashReporter.getInstance().recordException(response.throwable)
            val view = viewState
            val message = ErrorMessageUtils.throwableDescription(
                eventloop.g0_2.e0,
                response.throwable,
                context,
                "context.getString(ErrorU\u2026tion(response.throwable))"
            )
            view.showScreenState(ScreenState.Error(message))
        }
    }
}
