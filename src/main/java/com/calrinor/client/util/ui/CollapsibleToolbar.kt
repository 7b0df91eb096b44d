/*
 * Drives a MotionLayout transition from its parent AppBarLayout's collapse offset, registering on
 * attach and unregistering on detach, and only when the direct parent is an AppBarLayout.
 */
package com.calrinor.client.util.ui

import androidx.constraintlayout.motion.widget.MotionLayout
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class CollapsibleToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
): MotionLayout(context, attrs, defStyleAttr), AppBarLayout.OnOffsetChangedListener{

    override fun onOffsetChanged(appbar: AppBarLayout?, offset: Int) {
        // Offset runs from 0 when expanded to -totalScrollRange when collapsed, so progress goes
        // from 0 to 1; a range of 200 and an offset of -50 give 0.25.
        setProgress(appbar!!.totalScrollRange.run { -offset.toFloat() / this.toFloat() })
    }

    override fun onDetachedFromWindow() {
        (parent as? AppBarLayout)?.let { appbar ->
            appbar.removeOnOffsetChangedListener(this)
        }
        super.onDetachedFromWindow()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? AppBarLayout)?.addOnOffsetChangedListener(this)
    }
}
