/*
 * An AppBarLayout that, while attached, keeps its elevation at zero on each offset change, and
 * that can enable or disable touch dragging of an app bar by giving its behavior a fixed drag
 * callback.
 */
package com.calrinor.client.util.ui

import android.content.Context
import android.util.AttributeSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class CollapsibleAppbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): AppBarLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener {

    override fun onOffsetChanged(appbar: AppBarLayout?, offset: Int) {
        val range = appbar!!.totalScrollRange.toFloat()
        appbar.elevation = 0f
    }

    fun setDraggable(layout: AppBarLayout, draggable: Boolean) {
        // The layout must be a direct child of a CoordinatorLayout, or this cast throws.
        val params = layout.layoutParams as CoordinatorLayout.LayoutParams

        // Reuses an existing AppBarLayout.Behavior, subclasses included; a new one is made only
        // when none is set.
        val behavior = ((params.behavior as? Behavior) ?: Behavior()).also {
            it.setDragCallback(FixedDragGate(draggable))
        }

        params.behavior = behavior
    }

    override fun onDetachedFromWindow() {
        removeOnOffsetChangedListener(this)
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addOnOffsetChangedListener(this)
    }

    class FixedDragGate(private val draggable: Boolean): Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean = draggable
    }
}
