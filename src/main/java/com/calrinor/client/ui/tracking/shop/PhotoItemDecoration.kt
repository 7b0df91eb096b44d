package com.calrinor.client.ui.tracking.shop

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of the shop tracking photo row: [edge] before the first photo, [end] after the last one
 * and [between] between neighbours.
 */
class PhotoItemDecoration(
    private val edge: Int,
    private val end: Int,
    private val fragment: TrackingShopFragment,
    private val between: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val last = (parent.adapter?.itemCount ?: 0) - 1
        outRect.left = if (position == 0) edge else between
        outRect.right = if (position == last) end else 0
    }
}
