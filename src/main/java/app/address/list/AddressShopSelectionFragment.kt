/*
 * Shows a pick list of addresses in one of two modes chosen by the fragment type: for "delivery"
 * the client's own addresses in an AddressAdapter, otherwise the provider's shop addresses whose
 * delivery types include that type, in a ShopAddressAdapter. The presenter, taken from Koin, owns
 * the delivery list and the repositories, and calls initState and showAddressList through the view
 * interface. Both adapters route a tap through selectedAddress into applySelectedAddress. For a
 * "CURRENT" address that method checks GPS and location permission before it reports the choice
 * and selectedDeliveryType to the listener.
 */
package app.address.list

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Rect
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.address.Point2
import app.address.adapter.AddressAdapter
import app.delivery.address.AddressAdapter as ShopAddressAdapter
import extensions.getDrawableCompat
import app.media2.UiUtils
import app.model.Address
import app.model.Profile
import app.model2.ProviderAddress
import app.permission.PermissionHelper
import util.splitIds as toTypeList
import com.calrinor.client.R
import com.calrinor.client.data.const_.AppConstants
import com.calrinor.client.ui.dialog.address_shop_selection.fragment.ShopAddressListPresenter
import com.calrinor.client.ui.main.provider.MainProviderActivity
import moxy.MvpAppCompatFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import java.util.ArrayList

class AddressShopSelectionFragment() : MvpAppCompatFragment(R.layout.fragment_shop_address_list), AddressListView {
    private val presenter: ShopAddressListPresenter by moxyPresenter { getKoin().get<ShopAddressListPresenter>() }
    private var addressAdapter: ShopAddressAdapter? = null
    private var adapter: AddressAdapter? = null
    /**
     * Picks the mode: "delivery" uses the client address list, and any other value is matched
     * against each shop address's delivery types.
     */
    private var deliveryType: String = "delivery"
    /**
     * Set only by the secondary constructor or by applySelectedAddress; it must be set before
     * initState or showAddressList reads it, or the lateinit access throws.
     */
    private lateinit var selectedDeliveryType: String
    private var providerId: String? = null
    private var currentLocation: Point2? = null
    private var addresses: ArrayList<Address>? = null
    /**
     * Holds either an Address or a ProviderAddress, since both branches of initState assign here;
     * applySelectedAddress reads it.
     */
    private var selectedAddress: Point2? = null
    private var listener: AddressSelectionListener? = null

    /**
     * Receives the chosen point together with the fragment's selectedDeliveryType.
     */
    interface AddressSelectionListener {
        fun onAddressSelected(address: Point2, type: String)
    }

    constructor(
        fragmentType: String,
        providerId: String?,
        selectedDeliveryType: String,
        selectedAddress: Point2?,
        currentLocation: Point2?,
        isLocationPermissionAllowed: Boolean,
        listener: AddressSelectionListener?
    ) : this() {
        deliveryType = fragmentType
        this.selectedDeliveryType = selectedDeliveryType
        this.providerId = providerId
        this.listener = listener
        this.selectedAddress = selectedAddress
        this.currentLocation = currentLocation
    }

    /**
     * Rows are marked only in delivery mode, and only when the modes match: the row whose
     * non-empty hash equals the selected Address's hash is flagged and all others are cleared. For
     * example, selected hash h2 against rows h1, h2 flags h2. When the modes differ, every flag is
     * cleared and nothing is inserted.
     */
    override fun showAddressList(addressList: List<Address>) {
        val addresses = addressList.toMutableList()
        if (deliveryType == "delivery") {
            var selected = false
            if (selectedAddress != null) {
                val address = selectedAddress as? Address
                if (address != null) {
                    addresses.forEach {
                        if (address.hash.isNotEmpty() && address.hash == it.hash && deliveryType == selectedDeliveryType) {
                            selected = true
                            it.flagged = true
                        } else {
                            it.flagged = false
                        }
                    }
                    // When nothing matches, including when the hash is empty, the selected address
                    // is put at index 0 as the flagged row; rows h1, h3 with selection h2 become
                    // three rows.
                    if (!selected && deliveryType == selectedDeliveryType) {
                        addresses.add(0, selectedAddress as Address)
                        addresses[0].flagged = true
                    }
                }
            }
            adapter?.apply {
                this.addresses = addresses
                notifyDataSetChanged()
            }
        }
        // toMutableList returns an ArrayList, so this cast succeeds; the list is kept in shop mode
        // as well.
        this.addresses = addresses as ArrayList<Address>
    }

    override fun initState(profile: Profile) {
        if (deliveryType == "delivery") {
            // The adapter wraps the presenter's own list, so the clearing and adding below change
            // what it shows.
            adapter = AddressAdapter(presenter.addresses,
                object : AddressAdapter.OnAddressClickListener {
                    override fun onAddressClick(address: Address) {
                        // A real row becomes the only flagged one and the selection; the FAKE
                        // placeholder skips that and is passed on directly only when its type is
                        // "other".
                        if (address.useType != "FAKE") {
                            presenter.addresses.forEach { d ->
                                d.flagged = d == address
                                if (d == address) {
                                    selectedAddress = d
                                }
                            }

                            applySelectedAddress(this@AddressShopSelectionFragment)
                        } else {
                            if (address.type == "other") {
                                listener?.onAddressSelected(address, selectedDeliveryType)
                            }
                        }
                    }
                })
            requireView().findViewById<RecyclerView>(R.id.rv_addresses).adapter = adapter

            // With a phone on the profile, the list is fetched remotely and delivered through
            // ShopAddressListResultHandler, which is given the current location; without a phone
            // the list is built here.
            if (presenter.profile.phone.isNotEmpty()) {
                presenter.tenantRepository.requestClientOwnAddress(
                    presenter.profile, presenter.profile.phone, ShopAddressListResultHandler(currentLocation, presenter)
                )
            } else {
                presenter.addresses.clear()
                if (currentLocation != null) {
                    // currentLocation must be an Address for this cast; it is listed first as the
                    // primary CURRENT entry with version 0, which applySelectedAddress recognises
                    // for its GPS and permission checks.
                    presenter.addresses.add((currentLocation as Address).apply {
                        version = 0
                        useType = "CURRENT"
                        isPrimary = true
                    })
                }
                // A placeholder always closes the list, so even with no location there is one row.
                presenter.addresses.add(Address("FAKE", "other").apply { version = 1 })
                // Goes through viewState, so showAddressList flags the selection against this
                // freshly built list.
                presenter.viewState.showAddressList(presenter.addresses)
            }
        } else {
            val addresses = mutableListOf<Pair<ProviderAddress, Boolean>>()
            // The adapter and the callback share this one list, so the flags the callback rewrites
            // are the ones the adapter holds.
            addressAdapter =
                ShopAddressAdapter(addresses, AddressAdapterCallback(addresses, this))
            requireView().findViewById<RecyclerView>(R.id.rv_addresses).adapter = addressAdapter

            // A null providerId gives an empty list and so no rows.
            providerId?.let { providerId ->
                presenter.shopRepository.getAddressesWithPolygons(providerId = providerId)
            }.orEmpty().forEach { address ->
                if (address.deliveryType
                        .toTypeList()
                        .contains(deliveryType)
                ) {
                    // A row is preselected only when the selected shop has a provider address id
                    // equal to this address id and the modes match; if several match, the last one
                    // ends up as selectedAddress.
                    addresses.add(
                        Pair(
                            first = address,
                            second = presenter.selectedShop?.providerAddressId != null && selectedDeliveryType == deliveryType && presenter.selectedShop?.providerAddressId == address.addressId
                        )
                    )
                    if (addresses.last().second) selectedAddress = address
                }
            }

            addressAdapter?.apply {
                this.addresses = addresses
                notifyDataSetChanged()
            }

        }
        requireView().findViewById<RecyclerView>(R.id.rv_addresses).addItemDecoration(object :
            RecyclerView.ItemDecoration() {
            override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
                activity?.getDrawableCompat(R.drawable.divider)?.let { divider ->
                    val divMarginStart = parent.paddingLeft + resources.getDimensionPixelSize(R.dimen.space_small_l)
                    val divMarginEnd = parent.width - parent.paddingRight - resources.getDimensionPixelSize(R.dimen.space_small_l)

                    // Draws a divider under every child except the last, from the view's bottom
                    // down by the divider's height, inset by space_small_l from both padded edges;
                    // with four children it draws under indices 0 to 2.
                    for (index in 0 until parent.childCount - 1) {
                        val view = parent.getChildAt(index)
                        view.apply {
                            divider.setBounds(divMarginStart, bottom, divMarginEnd, divider.intrinsicHeight + bottom)
                        }
                        divider.draw(c)
                    }
                }
            }

            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val index = parent.getChildAdapterPosition(view)
                // Only adapter position 0, or a view with no position (-1), gets the divider_small
                // bottom gap.
                outRect.bottom = if (index > 0) 0 else resources.getDimensionPixelSize(R.dimen.divider_small)
            }
        })
    }

    /**
     * Stamps the current mode as selectedDeliveryType so that later showAddressList calls flag the
     * choice, then reports selectedAddress to the listener; nothing happens when it is null.
     */
    private fun applySelectedAddress(fragment: AddressShopSelectionFragment) {
        val activity = fragment.requireActivity()
        fragment.selectedDeliveryType = deliveryType

        fragment.selectedAddress?.also { address ->
            if (address is Address && address.useType == "CURRENT") {
                // A CURRENT address on MainProviderActivity with GPS off shows that activity's
                // dialog and stops without notifying the listener.
                if (activity is MainProviderActivity) {
                    if (!(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        activity.showGpsDisabledDialog()
                        return
                    }
                }
                // Without coarse or fine permission the listener is not notified. In the rationale
                // case the app asks again, through a confirm dialog on Android 10 and later, with
                // request code 5702 for the activity's result; otherwise the app's system settings
                // page opens.
                if (!UiUtils.hasAnyGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (!UiUtils.hasAnyGranted(activity, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
                        if (PermissionHelper.shouldShowRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                AlertDialog.Builder(activity)
                                    .setTitle(getString(R.string.required_location_permissions))
                                    .setNegativeButton(getString(R.string.button_cancel), { _, _ -> })
                                    .setPositiveButton(getString(R.string.button_ok)) { _, _ ->
                                        PermissionHelper.requestPermissions(activity, AppConstants.locationPermissions, 5702)
                                    }.create().show()
                            } else {
                                PermissionHelper.requestPermissions(activity, AppConstants.locationPermissions, 5702)
                            }
                        } else {
                            activity.startActivity(
                                Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + activity.packageName)
                                )
                            )
                        }
                    }
                } else {
                    listener?.onAddressSelected(address, selectedDeliveryType)
                }
            } else {
                // Any other address, including every ProviderAddress, is reported straight away.
                listener?.onAddressSelected(address, selectedDeliveryType)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Nested rather than inner, so it holds the fragment explicitly and reads the fragment's
     * private presenter and selection through that reference.
     */
    private class AddressAdapterCallback(
        private val list: MutableList<Pair<ProviderAddress, Boolean>>,
        private val fragment: AddressShopSelectionFragment
    ) : ShopAddressAdapter.AddressListener {
        override fun onAddressSelected(item: ProviderAddress) {
            // Rebuilds each pair so that only the one equal to item is true, then routes the
            // selection the same way as a client-address tap.
            list.forEachIndexed { index, pair ->
                list[index] = pair.copy(second = list[index].first == item)
            }
            fragment.selectedAddress = item
            fragment.applySelectedAddress(fragment)
        }

        override fun formatPeriod(item: ProviderAddress): String {
            // The working hours text comes from the shop repository's formatWorkTime.
            return fragment.presenter.shopRepository.formatWorkTime(item)
        }
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val properties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(AddressShopSelectionFragment::presenter)
    }
}
