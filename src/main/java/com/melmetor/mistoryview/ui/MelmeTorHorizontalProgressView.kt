package com.melmetor.mistoryview.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import story.progress.ProgressAnimatorListener
import story.progress.StoryProgressAnimationListener

/**
 * One bar per story in a row. The bar of the current story fills over singleStoryDisplayTime; when
 * it is full the next one starts, and after the last one the player listener is asked for the
 * next group.
 */
class MelmeTorHorizontalProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /** The story player. */
    interface b_2 {
        /** Story currentStory has started. */
        fun d2(currentStory: Int)

        /** The group is done (isNext) or was left backwards from its first story. */
        fun K2(isNext: Boolean, shouldProceedToNextStory: Boolean)
    }

    var singleStoryDisplayTime = 5000L
    var gapBetweenProgressBars = 8
    var progressBarHeight = 6
    var progressBarPrimaryColor = Color.WHITE
    var progressBarSecondaryColor = Color.GRAY

    /** Number of bars. */
    @JvmField
    var A = 0

    /** Width of one bar, from the view width. */
    @JvmField
    var C = 0

    /** The player listener. */
    @JvmField
    var D: b_2? = null

    /** The animator of the current bar. */
    @JvmField
    var E: ValueAnimator? = null

    /** True while paused. */
    @JvmField
    var F = false

    /** Index of the current bar. */
    @JvmField
    var G = 0

    /** Right edge, in pixels, of the filled part of each bar. */
    @JvmField
    var mProgressBarRightEdge = IntArray(0)

    /** Display time of one story. */
    val t: Long
        get() = singleStoryDisplayTime

    /** Gap between bars. */
    val q: Int
        get() = gapBetweenProgressBars

    val segmentWidth: Int
        get() = C

    val segmentGap: Int
        get() = gapBetweenProgressBars

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setMelmeTorPlayerListener(listener: b_2?) {
        D = listener
    }

    fun setMelmeTorProgressBarCount(count: Int) {
        A = count
        mProgressBarRightEdge = IntArray(count)
        updateSegmentWidth(width)
        requestLayout()
        invalidate()
    }

    /** Starts bar index from empty; the bars before it are shown full and those after it empty. */
    fun e(index: Int) {
        if (index !in 0 until A) return
        E?.cancel()
        G = index
        for (i in 0 until A) {
            mProgressBarRightEdge[i] = if (i < index) (i + 1) * C + i * q else 0
        }
        // The listener adds the bar's full width to the value, so -C..0 fills it from its left end.
        val animator = ValueAnimator.ofInt(-C, 0)
        animator.interpolator = LinearInterpolator()
        animator.duration = t
        animator.addUpdateListener(StoryProgressAnimationListener(this, index))
        animator.addListener(ProgressAnimatorListener(this))
        E = animator
        F = false
        animator.start()
        invalidate()
        D?.d2(index)
    }

    /** Pauses the current bar. */
    fun b() {
        F = true
        E?.pause()
    }

    /** Resumes the current bar. */
    fun d() {
        F = false
        E?.resume()
    }

    /** Called when the current bar is full: starts the next one, or ends the group. */
    fun onSegmentFinished() {
        if (G + 1 < A) {
            e(G + 1)
        } else {
            D?.K2(true, true)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), progressBarHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateSegmentWidth(w)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bottom = height.toFloat()
        for (i in 0 until A) {
            val left = i * (C + q)
            val right = left + C
            paint.color = progressBarSecondaryColor
            canvas.drawRect(left.toFloat(), 0f, right.toFloat(), bottom, paint)
            val filled = mProgressBarRightEdge.getOrElse(i) { 0 }.coerceIn(left, right)
            if (filled > left) {
                paint.color = progressBarPrimaryColor
                canvas.drawRect(left.toFloat(), 0f, filled.toFloat(), bottom, paint)
            }
        }
    }

    private fun updateSegmentWidth(viewWidth: Int) {
        C = if (A > 0) ((viewWidth - (A - 1) * q) / A).coerceAtLeast(0) else 0
    }
}
