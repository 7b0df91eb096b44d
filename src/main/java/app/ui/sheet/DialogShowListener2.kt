package app.ui.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Show listener for sheets that open fully expanded. The kind names the sheet:
 * 0 ConnectingAccountDialog, 4 ProfileEditDialog, 5 ProviderPolygonSelectionDialog,
 * 6 ScheduledOrderDialog, 7 TimePickerDialog, 8 OrderWishesDialog.
 */
class DialogShowListener2(
    private val dialog: Dialog,
    private val target: BottomSheetDialogFragment,
    private val kind: Int
) : DialogInterface.OnShowListener {

    constructor(target: BottomSheetDialogFragment, dialog: Dialog, kind: Int) : this(dialog, target, kind)

    override fun onShow(d: DialogInterface?) {
        when (kind) {
            // Every known sheet needs the same on show: open expanded, skip the collapsed state.
            0, 4, 5, 6, 7, 8 -> expand()
        }
    }

    // Without the design_bottom_sheet container nothing is adjusted.
    private fun expand() {
        val sheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet) ?: return
        val behavior = BottomSheetBehavior.from(sheet)
        behavior.skipCollapsed = true
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
