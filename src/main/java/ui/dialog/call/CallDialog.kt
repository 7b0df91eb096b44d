/*
 * Shows a bottom sheet of city contacts as tappable rows and hands the chosen one to
 * callTypeListener before closing. The list, the listener and onlyCalls come from the secondary
 * constructor; setupDialog adds one inflated row per contact, and onCreateDialog makes the sheet
 * open fully expanded and close on back.
 */
package ui.dialog.call

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog2.MvpBottomSheet
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.call.CallPresenter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.model3.CityContact
import moxy.MvpView
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get

class CallDialog() : MvpBottomSheet(), MvpView {

    private val inflatedView by lazy {
        View.inflate(context, R.layout.dialog_call, null) as ViewGroup
    }

    /**
     * When false, the sheet shows the contact-us title and rows lose their compound drawables.
     */
    private var onlyCalls = true
    private var callTypes: List<CityContact> = emptyList()
    @JvmField var callTypeListener: CallTypeListener? = null

    private val presenter by moxyPresenter { get<CallPresenter>() }

    /**
     * Through the no-argument constructor callTypes stays empty and the listener null, so
     * setupDialog adds no rows.
     */
    constructor(
        typeList: List<CityContact>,
        onlyCalls: Boolean = true,
        listener: CallTypeListener?
    ) : this() {
        callTypes = typeList
        callTypeListener = listener
        this.onlyCalls = onlyCalls
    }

    override fun getContentView(): ViewGroup {
        return inflatedView
    }

    @SuppressLint("InflateParams")
    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = getContentView()
        dialog.run {
            setContentView(contentView)
        }

        if (!onlyCalls) {
            contentView.findViewById<TextView>(R.id.tv_title).text = getString(R.string.dialog_contact_us_header)
        }
        for (contact: CityContact in callTypes) {
            val typeItemView = LayoutInflater.from(requireActivity()).inflate(R.layout.item_call_type, null)
            val caption = typeItemView.findViewById<TextView>(R.id.tv_text)

            // Two contact types get fixed localized captions; any other type shows the contact's
            // own name.
            val text = when (contact.type) {
                "CALL_DRIVER_BY_ATS" -> requireActivity().getString(R.string.request_call)
                "CALL_DRIVER" -> requireActivity().getString(R.string.executor)
                else -> contact.name
            }
            caption.text = text

            if (!onlyCalls)
                typeItemView.findViewById<TextView>(R.id.tv_text).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)

            // The listener runs before dismiss; with a null listener a tap only closes the sheet.
            typeItemView.setOnClickListener {
                callTypeListener?.onCallTypeSelected(contact)
                dismiss()
            }

            contentView.findViewById<LinearLayout>(R.id.ll_type_list).addView(typeItemView)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog.apply {
            // Back on key release always closes this sheet; other keys fall through to default
            // handling.
            setOnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    this@CallDialog.dismiss()
                    true
                } else {
                    false
                }
            }
            // Forces the expanded state once shown, so the whole list is visible rather than only
            // the collapsed part.
            setOnShowListener { shownDialog ->
                (shownDialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return dialog
    }

    interface CallTypeListener {
        fun onCallTypeSelected(callType: CityContact)
    }

    companion object {
        @JvmField
        val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(CallDialog::presenter)
    }
}
