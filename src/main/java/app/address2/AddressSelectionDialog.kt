/*
 * Shows a list of addresses in a bottom sheet where, when editing is allowed, the user can drag to
 * reorder or delete entries, and reports the final list to a listener. setupDialog builds the
 * adapter with callbacks that replace or shrink addressList, and attaches an ItemTouchHelper to
 * the same RecyclerView. Starting a drag locks the sheet's own dragging and a finished reorder
 * unlocks it. Cancelling (Back included) or deleting the last address goes through
 * finishSelection, which renumbers the list and hands it to onAddressesSelected.
 */
package app.address2

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.model.Address
import app.dialog2.BottomSheetBase
import app.divider.ListDividerDecoration
import com.calrinor.client.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialog
import ui.touch.ItemTouchCallback

class AddressSelectionDialog() : BottomSheetBase() {
    @JvmField var adapter: AddressAdapter? = null
    private var itemTouchHelper: ItemTouchHelper? = null
    /**
     * Inflated once on first access and reused, so every getContentView call returns the same
     * view; it needs the fragment's context to exist by then.
     */
    private val dialogView by lazy {
        val v = View.inflate(
            context,
            R.layout.dialog_address_selection,
            null
        ) as ViewGroup
        v
    }
    private val titleText by lazy {
        // Computed once: the "arg_title" argument wins, otherwise the default edit-addresses
        // string.
        arguments?.getString("arg_title") ?: getContentView().context.getString(R.string.edit_order_addresses)
    }
    /**
     * Replaced wholesale after a reorder, so other holders of the old reference do not see the new
     * order.
     */
    @JvmField var addressList: MutableList<Address> = ArrayList()
    @JvmField var listener: AddressSelectionListener? = null
    var orderId: String? = null
    var userLocation: LatLng? = null
    /**
     * Controls both the adapter's mode and whether the button row is shown.
     */
    private var isEditSupposed: Boolean = false

    interface AddressSelectionListener {
        fun onAddressesSelected(addressList: List<Address>)
        fun onAddressSelected(position: Int)
    }

    constructor(
        addressList: MutableList<Address>,
        orderId: String?,
        userLocation: LatLng?,
        isEditSupposed: Boolean,
        listener: AddressSelectionListener?
    ) : this() {
        this.userLocation = userLocation
        this.addressList = addressList
        this.listener = listener
        this.orderId = orderId
        this.isEditSupposed = isEditSupposed
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = getContentView()
        dialog.setContentView(contentView)

        adapter = AddressAdapter(addressList, isEditSupposed, object : AddressAdapter.AddressItemListener {
            override fun onOrderChanged(addresses: ArrayList<Address>) {
                // Reassigning here is what makes finishSelection report the reordered sequence.
                addressList = addresses
                adapter?.setAddresses(addresses)
                (dialog as? BottomSheetDialog)?.behavior?.isDraggable = true
            }

            override fun onDeleteAddress(address: Address) {
                // If this removes the last entry, the sheet closes and the listener receives an
                // empty list.
                addressList.remove(address)
                if (addressList.isNotEmpty()) {
                    adapter?.setAddresses(addressList)
                } else {
                    finishSelection()
                }
            }

            override fun onStartDrag(holder: RecyclerView.ViewHolder) {
                // Sheet dragging is turned off so the vertical gesture moves the item rather than
                // the sheet; onOrderChanged turns it back on.
                itemTouchHelper?.startDrag(holder)
                (dialog as? BottomSheetDialog)?.behavior?.isDraggable = false
            }
        })

        // The touch callback wraps the same adapter that is set on the list below, so drag moves
        // reach it.
        itemTouchHelper = ItemTouchHelper(ItemTouchCallback(adapter!!))
        itemTouchHelper?.attachToRecyclerView(contentView.findViewById(R.id.rv_addresses))
        contentView.findViewById<RecyclerView>(R.id.rv_addresses).adapter = adapter
        contentView.findViewById<RecyclerView>(R.id.rv_addresses).addItemDecoration(
            ListDividerDecoration(requireActivity(), false, false, null, null, false)
        )
        contentView.findViewById<TextView>(R.id.tv_title).text = titleText
        contentView.findViewById<LinearLayout>(R.id.button_container).visibility = if (isEditSupposed) View.VISIBLE else View.GONE
        // Adding a stop opens the address autocomplete for the next point (ClickHandler case 1).
        contentView.findViewById<AppCompatButton>(R.id.btn_add_stop).setOnClickListener(app.ui.sheet.ClickHandler(this, 1))

        // Back calls cancel rather than dismiss, so onCancel runs and the current list is still
        // reported; returning true consumes the key.
        dialog.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.cancel()
                return@setOnKeyListener true
            }
            false
        }
    }

    private fun finishSelection() {
        dismiss()
        // Versions become 1-based positions: three addresses in order get 1, 2 and 3.
        addressList.forEachIndexed { index, address -> address.version = index + 1 }
        listener?.onAddressesSelected(addressList)
    }

    override fun getContentView(): ViewGroup = dialogView

    override fun onCancel(dialog: DialogInterface) {
        finishSelection()
    }
}
