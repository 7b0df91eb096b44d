/*
 * Debounced save handler: passes the current selection to the listener, if set, then dismisses the
 * dialog.
 */
package app.product.list

import viewutil.DebouncedClickListener
import android.view.View

class SaveClickListener(
    debounceInterval: Long,
    private val dialog: ProductFilterDialog
) :
    DebouncedClickListener(debounceInterval) {
    override fun onClicked(v: View) {
        dialog.listener?.onFilterSelected(dialog.selectedFilterItems)
        dialog.dismiss()
    }
}
