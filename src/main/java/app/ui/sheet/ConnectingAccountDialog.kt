/*
 * Bottom sheet form that shows a profile's tenant id, API key and app id in three editable fields
 * and passes the edited values to a Listener when the save card is tapped. createDialog and
 * setupDialog share one lazily inflated layout. createDialog wires the key listener, the show
 * listener and the save click on that layout. setupDialog puts the layout into the dialog and
 * fills the fields from the profile.
 */
package app.ui.sheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.cardview.widget.CardView
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import app.model.Profile
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConnectingAccountDialog() : MvpBottomSheet() {

    var listener: Listener? = null
    /**
     * This is null after the no-argument constructor, so setupDialog passes null to each setText
     * and the fields start blank.
     */
    private var profile: Profile? = null

    override fun getContentView(): ViewGroup {
        return lazyRootView.value
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        val contentView = getContentView()

        dialog.setContentView(contentView)
        contentView.findViewById<AppCompatEditText>(R.id.et_identi).setText(profile?.tenantId)
        contentView.findViewById<AppCompatEditText>(R.id.et_key).setText(profile?.apiKey)
        contentView.findViewById<AppCompatEditText>(R.id.et_id).setText(profile?.appId)
    }

    interface Listener {
        fun onSubmit(tenantId: String, apiKey: String, appId: String)
    }


    constructor(profile: Profile, listener2: Listener) : this() {
        listener = listener2
        this.profile = profile
    }

    /**
     * The layout is inflated on first access, which needs an attached context. Every later call
     * returns the same view, so the save click reads the same fields that setupDialog filled.
     */
    private val lazyRootView = lazy {
        View.inflate(context, R.layout.dialog_connecting_account, null) as ViewGroup
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog(savedInstanceState)
    }

    override fun createDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        val dialog = super.createDialog(savedInstanceState)
        val contentView = getContentView()
        dialog.setOnKeyListener(DialogKeyListener(this,1))
        dialog.setOnShowListener(DialogShowListener2(dialog, this, 0))

        // The click reads the three fields at tap time, in the order tenant id, key, app id, to
        // match onSubmit's parameters. With no listener the tap does nothing, and the sheet is not
        // dismissed here.
        contentView.findViewById<CardView>(R.id.btn_save_connecting).setOnClickListener {
            val identiInput = contentView.findViewById<AppCompatEditText>(R.id.et_identi).text.toString()
            val keyInput = contentView.findViewById<AppCompatEditText>(R.id.et_key).text.toString()
            val idInput = contentView.findViewById<AppCompatEditText>(R.id.et_id).text.toString()

            listener?.onSubmit(identiInput, keyInput, idInput)
        }

        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object{
        const val DEFAULT_VALUE = 0
    }
}
