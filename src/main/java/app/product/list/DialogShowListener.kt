/*
 * Sizes and opens the product filter sheet when it is shown. Kind 0 finds the BottomSheetDialog's
 * internal frame, stretches it to match the parent and applies a height fraction of 15 to it. Any
 * other kind applies the dialog's default fraction to its sheetView and uses its behavior. Both
 * branches skip the collapsed state and jump straight to expanded. A Dialog holds one show
 * listener, so whichever of the two setOnShowListener calls runs last decides the branch.
 */
package app.product.list

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import com.calrinor.client.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

// kind 0 is used from onCreateDialog, any other kind from setupDialog
class DialogShowListener(private val kind: Int, private val dialog: ProductFilterDialog) :
    DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        when (kind) {
            0 -> {
                // The cast needs a BottomSheetDialog; if the layout has no design_bottom_sheet
                // view, nothing is changed.
                val sheetInternal = (d as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                if (sheetInternal != null) {
                    val layoutParams = sheetInternal.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                    // The params are reassigned so the view applies the new height.
                    sheetInternal.layoutParams = layoutParams

                    dialog.setHeightFraction(sheetInternal, 15)
                    val behavior = BottomSheetBehavior.from(sheetInternal)
                    behavior.skipCollapsed = true
                    behavior.halfExpandedRatio = 0.01f
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
            else -> {
                dialog.setHeightFraction(dialog.sheetView)
                val behavior2 = dialog.behavior
                behavior2.skipCollapsed = true
                behavior2.halfExpandedRatio = 0.01f
                behavior2.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
