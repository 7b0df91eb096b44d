/*
 * View that fills a triangle spanning its whole bounds, pointing up, down, left or right. The
 * direction and colour come from styled attributes at construction, onDraw picks three corner
 * points from the current size, and updateTriangleColor repaints with a new colour.
 */
package com.calrinor.client.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import com.calrinor.client.R

class TriangleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // 1: 尖角朝上, 2: 尖角朝下, 3: 尖角朝左, 4: 尖角朝右
    private var shape: Int = 2
    var triangleColor: Int = 0
    /**
     * Created on first use, so it takes triangleColor as set by init. Once it exists, assigning
     * triangleColor alone leaves the paint unchanged; updateTriangleColor updates both.
     */
    private val paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = triangleColor
        }
    }

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.TriangleView, defStyleAttr, 0)
        triangleColor = attr.getColor(0, Color.parseColor("#000000"))
        // Attribute values 0 to 3 map to shapes 1 to 4. A missing attribute reads as 1 and so
        // gives shape 2, pointing down, as does any out-of-range value.
        shape = when (attr.getInt(1, 1)) {
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 4
            else -> 2
        }
        attr.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val width = this.width
        val height = this.height
        var point1: Point? = null
        var point2: Point? = null
        var point3: Point? = null
        when (shape) {
            1 -> {
                point1 = Point(0, height)
                point2 = Point(width / 2, 0)
                point3 = Point(width, height)
            }
            2 -> {
                // For a 40 by 20 view this gives (0,0), (20,20) and (40,0), with the point at the
                // bottom centre.
                point1 = Point(0, 0)
                point2 = Point(width / 2, height)
                point3 = Point(width, 0)
            }
            3 -> {
                point1 = Point(width, 0)
                point2 = Point(0, height / 2)
                point3 = Point(width, height)
            }
            4 -> {
                point1 = Point(0, 0)
                point2 = Point(width, height / 2)
                point3 = Point(0, height)
            }
        }
        val path = Path()
        path.moveTo(point1!!.x.toFloat(), point1.y.toFloat())
        path.lineTo(point2!!.x.toFloat(), point2.y.toFloat())
        path.lineTo(point3!!.x.toFloat(), point3.y.toFloat())
        canvas.drawPath(path, paint)
    }

    fun updateTriangleColor(c: Int) {
        triangleColor = c
        paint.color = triangleColor
        invalidate()
    }
}
