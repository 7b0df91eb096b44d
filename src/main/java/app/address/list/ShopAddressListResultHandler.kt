/*
 * Turns a loaded batch of saved addresses into the ordered list the shop address picker shows.
 * onItemsLoaded maps each saved item to an Address and ranks it by type. It then prepends the
 * current position if one was given, appends a placeholder, sorts by version and hands the result
 * to the presenter and its view. Of the other callbacks only onError acts, by printing the stack
 * trace.
 */
package app.address.list

import app.address.Point2
import app.mapper2.AddressItemMapper
import app.model.Address
import app.response.ApiCallback
import hashing.Hasher as StringHasher
import com.calrinor.client.data.network.response.ClientOwnAddressItem
import com.calrinor.client.ui.dialog.address_shop_selection.fragment.ShopAddressListPresenter

class ShopAddressListResultHandler : ApiCallback {

    private val currentAddress: Point2?
    private val presenter: ShopAddressListPresenter

    constructor(addr: Point2?, presenter: ShopAddressListPresenter) {
        this.currentAddress = addr
        this.presenter = presenter
    }

    override fun onMessage(msg: String?, extra: String?) {}

    override fun onError(t: Throwable) {
        t.printStackTrace()
    }

    override fun onFinished() {}

    override fun onStart() {}

    override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {}

    override fun onItemsLoaded(items: List<Any>) {
        // A non-empty batch holding any other item type is dropped whole, so only the current
        // address and the placeholder remain; an empty batch passes through unchanged.
        val valid = if (items.isNotEmpty() && items.any { it !is ClientOwnAddressItem }) null else items
        val list = ArrayList<Address>()
        valid?.forEachIndexed { i, item ->
            val ca = AddressItemMapper.CityAddress(presenter.profile.cityId, (item as ClientOwnAddressItem).address)
            val addr = presenter.addressItemMapper.map(ca)
            addr.createdAt = item.id.toLong()
            addr.type = item.type
            addr.useType = "SAVED"
            addr.flagged = false
            // The hash below is built while version still holds the list index, so two otherwise
            // equal items at different positions hash differently.
            addr.version = i
            addr.hash = StringHasher.hash(
                "${addr.version}${addr.street}${addr.house}${addr.entrance}${addr.city}${addr.location}${addr.title}"
            )
            list.add(addr)

            // version is then reused as the sort rank: home 1, work 2, any other type 3; e.g.
            // items typed work, gym, home end up ordered home, work, gym.
            when (addr.type) {
                "home" -> addr.version = 1
                "work" -> addr.version = 2
                else -> addr.version = 3
            }
        }

        currentAddress?.let {
            (it as Address).let {
                it.useType = "CURRENT"
                it.isPrimary = true
            }
            list.add(0, it)
        }

        val index = list.size
        // placeholder entry, always sorted last
        val fake = Address("FAKE", "other").apply {
            version = Int.MAX_VALUE
        }
        list.add(index, fake)

        // sortedWith is stable, so entries of equal rank keep their load order, and the current
        // address, inserted at index 0, sorts by whatever version it already carries.
        val sortedIndex = list.toMutableList().sortedWith(AddressIndexComparator())
        presenter.addresses = sortedIndex.toMutableList()
        presenter.getViewState().showAddressList(sortedIndex)
    }

    override fun onEmpty() {}

    override fun onInfo(text: String?) {}

    override fun onFlagChanged(flag: Boolean) {}

    override fun onCodeReceived(code: Int) {}

    private class AddressIndexComparator : Comparator<Address> {
        override fun compare(a: Address, b: Address): Int = a.version.compareTo(b.version)
    }
}
