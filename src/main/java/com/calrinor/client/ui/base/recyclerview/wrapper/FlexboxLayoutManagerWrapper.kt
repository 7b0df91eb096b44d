/*
 * Wraps FlexboxLayoutManager so that an exception thrown while laying out children is logged as a
 * warning instead of propagating out of the layout pass. It also turns foreign layout params into
 * Flexbox params.
 */
package com.calrinor.client.ui.base.recyclerview.wrapper

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import logging.Logger2

class FlexboxLayoutManagerWrapper: FlexboxLayoutManager {

    constructor(context: Context) : super(context)

    constructor(context: Context, flexDirection: Int) : super(context, flexDirection)

    constructor(context: Context, flexDirection: Int, flexWrap: Int) : super(context, flexDirection, flexWrap)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        // Children that arrive with plain ViewGroup params get Flexbox params built from them,
        // which carry the flex fields this manager reads.
        return FlexboxLayoutManager.LayoutParams(lp)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
            // Only Exception is caught, so Errors still propagate, and the logged text is the same
            // whatever the cause.
            Logger2.warn("Child is empty")
        }
    }
}
