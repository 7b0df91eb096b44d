/*
 * Debounced handler for the filter dialog's clear button. It unchecks every shown Property,
 * empties the selection and redraws the whole list.
 */
package app.product.list

import viewutil.DebouncedClickListener
import android.view.View
import product.property.Property

class ClearClickListener(
    debounceInterval: Long,
    private val dialog: ProductFilterDialog
) : DebouncedClickListener(debounceInterval) {
    override fun onClicked(v: View) {
        dialog.filteredItems.forEach { item ->
            if (item is Property) {
                item.checked = false
            }
        }
        // clear() mutates the list object the dialog holds, which may be the caller's own list.
        dialog.selectedFilterItems.clear()
        dialog.adapter.notifyDataSetChanged()
    }
}
