/*
 * Adds spacing only around items of view type 106: 15dp on the left and 10dp above and below,
 * converted to pixels with dpToPx. Every other item keeps zero offsets.
 */
package com.calrinor.client.ui.calendar

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import extensions.dpToPx

class SpacingDecoration: RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as ones being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val viewHolderType = parent.adapter?.getItemViewType(position) ?: return

        if (viewHolderType == 106) {
            with(outRect) {
                left = dpToPx(15)
                top = dpToPx(10)
                bottom = dpToPx(10)
            }
        }
    }
}
