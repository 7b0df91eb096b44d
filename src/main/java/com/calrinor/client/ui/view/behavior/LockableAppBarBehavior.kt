/*
 * Stops content scrolling from moving the app bar: it declines every nested scroll, while both
 * constructors defer to AppBarLayout.Behavior.
 */
package com.calrinor.client.ui.view.behavior

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class LockableAppBarBehavior: AppBarLayout.Behavior {

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs)

    constructor(): super()

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Declining here means no later pre-scroll, scroll or fling calls arrive for this gesture.
        return false
    }

}
