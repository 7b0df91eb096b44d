package com.calrinor.client.ui.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V: View>: BottomSheetBehavior<V> {

    /**
     * While true, touches and nested scrolls are ignored, so the sheet cannot be dragged and stays
     * where it is.
     */
    var locked = false

    constructor(context: Context, attrs: AttributeSet): super(context, attrs)
    
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Any exception is swallowed and reported as false, so the nested scroll is not claimed.
        return runCatching {
            if (this.locked) return@runCatching false
            // M and N are reset before each claimed scroll; only vertical scrolls are accepted,
            // since 2 is the vertical axis flag.
            this.M = 0
            this.N = false
            (axes and 2) != 0
        }.getOrDefault(false)
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return runCatching {
            if (this.locked) return@runCatching false
            super.onTouchEvent(parent, child, event)
        }.getOrDefault(false)
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: V, event: MotionEvent): Boolean {
        return runCatching {
            if (this.locked) return@runCatching false
            super.onInterceptTouchEvent(parent, child, event)
        }.getOrDefault(false)
    }

    override fun j(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View
    ): Boolean {
        return runCatching {
            if (this.locked) return@runCatching false
            // True only when target is the view held in S and the state is not expanded.
            target === this.S?.get() && this.J != BottomSheetBehavior.STATE_EXPANDED
        }.getOrDefault(false)
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        runCatching {
            // While locked the scroll is left unconsumed, so the child view keeps all of it.
            if (this.locked) return@runCatching
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStopNestedScroll(coordinatorLayout: CoordinatorLayout, child: V, target: View, type: Int) {
        runCatching {
            if (this.locked) return@runCatching
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

}
