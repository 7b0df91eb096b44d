package ui.dialog.delivery

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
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
    /** Not in the arguments: the host gives a dialog the framework recreated a new one. */
    @JvmField var listener: DeliveryTypeListener? = null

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
        // Plain values go in the arguments too, so a dialog the framework recreates reads them
        // back in onCreate; a provider or address that can't go in a Bundle keeps only its id.
        arguments = Bundle().apply {
            putStringArrayList("types", ArrayList(this@DeliveryTypeDialog.types.map { it.name }))
            putString("providerId", provider?.providerId)
            putParcelable("selectedAddress", selectedAddress as? Parcelable)
            putParcelable("currentLocation", currentLocation as? Parcelable)
            putDouble("minPrice", minPrice)
            putBoolean("isLocationPermissionAllowed", isLocationPermissionAllowed)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        if (savedInstanceState != null && args != null) {
            types = args.getStringArrayList("types")!!.map { DeliveryType.valueOf(it) }
            selectedAddress = args.getParcelable<Parcelable>("selectedAddress") as? Point2
            currentLocation = args.getParcelable<Parcelable>("currentLocation") as? Point2
            minPrice = args.getDouble("minPrice")
            isLocationPermissionAllowed = args.getBoolean("isLocationPermissionAllowed")
        }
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
        // Also when recreated: the list the framework restored has lost its listener and type.
        showType(types.first())
    }

    private fun showType(type: DeliveryType) {
        val fragment = AddressShopSelectionFragment(
            keyOf(type),
            provider?.providerId ?: arguments?.getString("providerId"),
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
