/*
 * Wraps GridLayoutManager so that anything thrown during a layout pass is printed and swallowed
 * instead of reaching the RecyclerView.
 */
package com.calrinor.client.ui.base.recyclerview.wrapper

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridLayoutManagerWrapper : GridLayoutManager {

    constructor(context: Context, spanCount: Int) : super(context, spanCount)

    constructor(
        context: Context,
        spanCount: Int,
        orientation: Int,
        reverseLayout: Boolean
    ) : super(context, spanCount, orientation, reverseLayout)

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Throwable) {
            // Throwable is caught, so Errors as well as exceptions are swallowed here, and the
            // pass simply ends early.
            e.printStackTrace()
        }
    }
}
