/*
 * Presents a bottom-sheet confirmation with a message and accept and reject buttons that notify a
 * ConfirmationListener and then dismiss. The secondary constructors only fill fields that
 * setupDialog reads when the dialog is built. The inflated view is created once and reused, so it
 * is detached from any previous parent before being set as content.
 */
package app.dialog3

import android.app.Dialog
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import app.dialog2.BottomSheetBase
import com.calrinor.client.R
import extensions.detachFromParent
import kotlinx.android.synthetic.main.dialog_confirmation.view.*

class ConfirmationDialog() : BottomSheetBase() {
    companion object {

        @JvmField
        val NO_FLAG = 0
    }

    private val viewCache = mutableMapOf<Int, View>()
    private val confirmDialogView by lazy {
        View.inflate(context, R.layout.dialog_confirmation, null) as ViewGroup
    }
    private var message: String? = null
    private var acceptText: String? = null
    private var rejectText: String? = null
    @JvmField var listener: ConfirmationListener? = null

    constructor(text: String?, listener: ConfirmationListener?) : this() {
        message = text
        this.listener = listener
    }

    constructor(
        text: String?,
        acceptBtnText: String?,
        rejectBtnText: String?,
        listener: ConfirmationListener?
    ) : this() {
        message = text
        acceptText = acceptBtnText
        rejectText = rejectBtnText
        this.listener = listener
    }

    override fun getContentView(): ViewGroup = confirmDialogView

    fun showLoading(isLoading: Boolean) {
        val v = getContentView()
        v.progress.visibility = if (isLoading) View.VISIBLE else View.GONE
        v.title.visibility = if (isLoading) View.GONE else View.VISIBLE
        v.ll_controls.visibility = if (isLoading) View.GONE else View.VISIBLE
    }

    // A cancel of the sheet is reported to the listener as an accept.
    override fun onCancel(dialog: DialogInterface) {
        listener?.onAccept()
    }

    override fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val v = getContentView()
        v.detachFromParent()
        dialog.setContentView(v)
        dialog.setOnKeyListener { dialogInterface, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // Back dismisses without cancelling, so neither listener method runs for it.
                dialogInterface.dismiss()
                true
            } else {
                false
            }
        }

        // A null message opens the sheet in its loading state, with the progress view shown and
        // the title and buttons hidden until showLoading(false) is called.
        message?.let { v.title.text = it } ?: showLoading(true)

        // A null button text keeps the label set in the layout.
        acceptText?.let { v.tv_accept.text = it }
        rejectText?.let { v.tv_reject.text = it }

        // The listener is notified before dismissing, and with a null listener both buttons still
        // close the sheet.
        v.cv_accept.setOnClickListener {
            listener?.onAccept()
            dismiss()
        }

        v.cv_reject.setOnClickListener {
            listener?.onReject()
            dismiss()
        }
    }

    interface ConfirmationListener {
        fun onAccept()
        fun onReject()
    }
}
