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

    /**
     * While true, scrolling the sheet's content does not move the sheet; dragging still does.
     */
    var contentLocked = false

    /**
     * Whether the sheet may be taken up to the expanded state; the sheet's callbacks read it.
     */
    var expandableSheet = true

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
            if (this.locked || this.contentLocked) return@runCatching false
            // The base resets its nested-scroll state before each claimed scroll; only vertical
            // scrolls are accepted.
            super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type)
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

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return runCatching {
            if (this.locked) return@runCatching false
            // True only when target is the nested scrolling child and the state is not expanded.
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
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
