/*
 * Shows a bottom sheet for entering a passenger's name and phone, filled either from a given
 * Passenger or from a picked contact. setupDialog puts the lazily inflated layout into the dialog
 * and attaches the touch, editor-action, click and show listeners. onActivityResult reads the
 * picked contact, builds a Passenger and calls fillPassengerFields to show it.
 */
package passenger.dialog

import android.content.Intent
import android.telephony.PhoneNumberUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import app.address2.TouchListener
import app.dialog2.BottomSheetBase
import app.model.Passenger
import phone.PhoneNumberHelper
import app.ui.sheet.SheetShowListener
import com.calrinor.client.R
import ui.filter.ActionClickListener
import timber.log.Timber

class PassengerDialogFragment() : BottomSheetBase() {

    interface PassengerSelectListener {
        fun onPassengerPicked(p: Passenger)
    }

    /**
     * Inflated once on first access and reused, so setupDialog, fillPassengerFields and
     * onActivityResult all work on the same views; context must be available by then.
     */
    private val dialogViewLazy: Lazy<ViewGroup> = lazy {
        View.inflate(context, R.layout.dialog_passenger, null) as ViewGroup
    }

    @JvmField var orderId: Long = 0L
    var passenger: Passenger? = null
    @JvmField var listener: PassengerSelectListener? = null

    constructor(orderId: Long, passenger: Passenger?, listener: PassengerSelectListener) : this() {
        this.orderId = orderId
        this.passenger = passenger
        this.listener = listener
    }

    /**
     * A null passenger leaves the fields untouched; otherwise focus moves to the select button
     * after filling.
     */
    fun fillPassengerFields(p: Passenger?) {
        val root = getContentView()
        if (p != null) {
            root.findViewById<AppCompatEditText>(R.id.et_name).setText(p.name)
            root.findViewById<AppCompatEditText>(R.id.et_phone).setText(p.phone)
            root.findViewById<AppCompatButton>(R.id.btn_select).requestFocus()
        }
    }

    override fun onActivityResult(reqCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK; reqCode is not checked, so any successful result is read as a
        // contact pick.
        if (resultCode != -1) return
        if (data == null) {
            Timber.e("onActivityResult error")
            return
        }
        val uri = data.data ?: return
        val cr = context?.contentResolver ?: return
        cr.query(uri, null, null, null, null)?.use { cur ->
            if (cur.moveToFirst()) {
                val phoneIdx = cur.getColumnIndex("data1")
                val nameIdx = cur.getColumnIndex("display_name")
                val rawPhone: String = cur.getString(phoneIdx)
                val name: String = cur.getString(nameIdx)
                PhoneNumberHelper()
                // normalizeNumber drops formatting characters, e.g. "+1 (555) 010-0000" becomes
                // "+15550100000".
                val phone: String = PhoneNumberUtils.normalizeNumber(rawPhone)
                // The new Passenger is built with 0 as its first value and the order id as text in
                // its last, and it replaces any passenger set earlier.
                passenger = Passenger(0L, name, phone, "", "", orderId.toString())
                fillPassengerFields(passenger)
            }
        }
    }

    override fun getContentView(): ViewGroup = dialogViewLazy.value

    override fun setupDialog(dialog: android.app.Dialog, style: Int) {
        val root = getContentView()
        dialog.setContentView(root)

        root.findViewById<AppCompatEditText>(R.id.et_phone)
            .setOnTouchListener(TouchListener(root, this, 2))

        root.findViewById<AppCompatEditText>(R.id.et_phone)
            .setOnEditorActionListener(DialogEditorActionListener(this, root))

        root.findViewById<AppCompatButton>(R.id.btn_select)
            .setOnClickListener(ActionClickListener(root, this, dialog, 1))

        dialog.setOnShowListener(SheetShowListener(this, 7))
    }

    companion object {
        const val CONTACT_PICK_CODE: Int = 0
    }
}
