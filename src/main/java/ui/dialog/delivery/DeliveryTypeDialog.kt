package ui.dialog.delivery

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.address.Point2
import app.address.list.AddressShopSelectionFragment
import app.catalog.Provider
import app.dialog2.DialogKeyListener
import app.order4.DeliveryType
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import java.util.Locale

/**
 * Chooses how an order reaches the client: one tab per delivery type, each listing the addresses
 * of that type (the client's own for delivery, the provider's points for pickup and inside). The
 * address picked is handed to the listener with its type, and the dialog closes.
 */
class DeliveryTypeDialog() : BottomSheetDialogFragment() {

    interface DeliveryTypeListener {
        fun onAddressSelected(address: Point2, deliveryType: String)

        fun isCartEmpty(): Boolean

        fun isAddressAvailable(address: Point2): Boolean
    }

    private var types: List<DeliveryType> = listOf(DeliveryType.DELIVERY)
    private var provider: Provider? = null
    private var selectedAddress: Point2? = null
    private var currentLocation: Point2? = null
    private var minPrice: Double = 0.0
    private var remainders: Any? = null
    private var isLocationPermissionAllowed: Boolean = false
    private var listener: DeliveryTypeListener? = null

    constructor(
        types: List<DeliveryType>,
        provider: Provider?,
        selectedAddress: Point2?,
        currentLocation: Point2?,
        minPrice: Double,
        remainders: Any?,
        isLocationPermissionAllowed: Boolean,
        listener: DeliveryTypeListener
    ) : this() {
        this.types = types.ifEmpty { listOf(DeliveryType.DELIVERY) }
        this.provider = provider
        this.selectedAddress = selectedAddress
        this.currentLocation = currentLocation
        this.minPrice = minPrice
        this.remainders = remainders
        this.isLocationPermissionAllowed = isLocationPermissionAllowed
        this.listener = listener
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { it.setOnKeyListener(DialogKeyListener(this, 5)) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_delivery_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tabs = view.findViewById<TabLayout>(R.id.tab_layout)
        types.forEach { tabs.addTab(tabs.newTab().setText(titleOf(it)).setTag(it)) }
        tabs.visibility = if (types.size > 1) View.VISIBLE else View.GONE
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = showType(tab.tag as DeliveryType)

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        if (savedInstanceState == null) showType(types.first())
    }

    private fun showType(type: DeliveryType) {
        val fragment = AddressShopSelectionFragment(
            keyOf(type),
            provider?.providerId,
            keyOf(types.first()),
            selectedAddress,
            currentLocation,
            isLocationPermissionAllowed,
            object : AddressShopSelectionFragment.AddressSelectionListener {
                override fun onAddressSelected(address: Point2, type: String) {
                    listener?.onAddressSelected(address, type)
                    dismiss()
                }
            }
        )
        childFragmentManager.beginTransaction().replace(R.id.delivery_container, fragment).commit()
    }

    private fun keyOf(type: DeliveryType): String = type.name.lowercase(Locale.ROOT)

    private fun titleOf(type: DeliveryType): String = getString(
        when (type) {
            DeliveryType.DELIVERY -> R.string.delivery_type_delivery
            DeliveryType.PICKUP -> R.string.delivery_type_pickup
            DeliveryType.INSIDE -> R.string.delivery_type_inside
        }
    )
}
