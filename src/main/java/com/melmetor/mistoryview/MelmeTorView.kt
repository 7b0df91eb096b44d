/*
 * Draws a ring split into one arc per story, coloring each arc by whether its story was visited,
 * and scales an optional overlay bitmap into the square inside the ring. The constructors fill
 * ring size, stroke, gap and colors from defaults or layout attributes. updateSizes then turns
 * these into the ring diameter, arc inset and bitmap bounds that onDraw and onMeasure read.
 * Changing size, strokeWidth or gap later does not change the geometry, since only the
 * constructors call updateSizes.
 */
package com.melmetor.mistoryview

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import com.calrinor.client.R
import androidx.appcompat.app.AppCompatActivity
import extensions.dpToPx
import story.model.StoryCallback
import app.model.StoryItem

class MelmeTorView : View {
    // Page transformation type
    enum class PageTransformer : Parcelable {
        BACKGROUND_TO_FOREGROUND_TRANSFORMER,
        CUBE_OUT_TRANSFORMER,
        GOOTAX_PAGE_TRANSFORMER,
        FOREGROUND_TO_BACKGROUND_TRANSFORMER,
        ZOOM_OUT_PAGE_TRANSFORMER,
        CUBE_IN_TRANSFORMER,
        ROTATE_DOWN_PAGE_TRANSFORMER,
        ROTATE_UP_PAGE_TRANSFORMER,
        ZOOM_IN_TRANSFORMER;

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the constant name, and createFromParcel reads it back with valueOf, so a
         * renamed constant cannot be read from an older parcel and throws instead.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        internal class ParcelCreator : Parcelable.Creator<PageTransformer> {
            override fun createFromParcel(`in`: Parcel): PageTransformer {
                return valueOf(`in`.readString()!!)
            }

            override fun newArray(size: Int): Array<PageTransformer?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PageTransformer> = ParcelCreator()
        }
    }

    /**
     * Ring diameter from updateSizes, not the measured width; onDraw uses it even when the parent
     * measured the view differently.
     */
    private var width = 0
    private var height = 0

    // colors and size of ring and thickness taken from attrs
    private var size = 0
    var strokeWidth = 0
    var gap = 0

    // color of the ring
    var strokeColor = 0

    // color of the segments of viewed stories
    var activeColor = 0
    private var paint: Paint? = null
    var stories: ArrayList<StoryItem>? = null
    var storyCount = 0
    var overlayBitmap: Bitmap? = null
    private var resources: Resources? = null

    private var arcOffset = 0
    private var rectInset = 0

    /**
     * Taken from the layout attributes, 2000 if not set there.
     */
    var durationMillis: Long = 0
    var transformer = PageTransformer.ROTATE_UP_PAGE_TRANSFORMER
    private var sideMargin = 0
    private var topMargin = 0
    private var backgroundColor = 0
    private var textColor = 0

    private var bitmapBounds: Rect? = null

    /**
     *  size of segment.
     */
    var segmentSweep = 0

    /**
     * Size of a gap between segments
     */
    var gapSize = 15

    /**
     * Launcher used to get results back from an activity.
     */
    var launcher: ActivityResultLauncher<Intent>? = null
    var currentIndex = -1

    /**
     * Registered story callbacks.
     */
    var entries: ArrayList<StoryCallback>? = null
    var activity: AppCompatActivity? = null

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val paint = paint ?: return
        paint.color = strokeColor
        paint.strokeWidth = strokeWidth.toFloat()
        // 270 degrees is the top of the circle, and the half gap keeps the first arc off it; for
        // example, gapSize 15 gives a start of 277.
        var startAngle = 270 + gapSize / 2
        for (index in 0 until storyCount) {
            // storyCount must not exceed the size of stories when stories is set, or get throws;
            // with stories null, every arc uses strokeColor.
            val story = stories?.get(index)
            paint.color =
                if (stories != null && story != null && story.isVisited) activeColor else strokeColor
            // The oval is inset by half the stroke so that the stroke, centered on the path, stays
            // inside the ring's square.
            canvas.drawArc(
                arcOffset.toFloat(),
                arcOffset.toFloat(),
                (width - arcOffset).toFloat(),
                (height - arcOffset).toFloat(),
                startAngle.toFloat(),
                (segmentSweep - gapSize / 2).toFloat(),
                false,
                paint
            )
            // Each arc ends half a gap short and the next starts half a gap later, which leaves 14
            // degrees between arcs for gapSize 15 with integer halving; segmentSweep 90 draws from
            // 277 to 360, and the next arc starts at 374.
            startAngle += gapSize / 2 + segmentSweep
        }
        // A null source rectangle scales the whole bitmap into bitmapBounds.
        overlayBitmap?.let { bitmap -> bitmapBounds?.let { canvas.drawBitmap(bitmap, null, it, null) } }
    }

    constructor(context: Context) : super(context) {
        // initPaint sets resources, which the block below needs, and updateSizes must come after
        // the size fields are set.
        initPaint(context)
        resources?.let {
            size = dpToPx(36, it)
            strokeWidth = dpToPx(4, it)
            gap = dpToPx(4, it)
            strokeColor = Color.parseColor("#009988")
            activeColor = Color.parseColor("#33009988")
        }
        updateSizes()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint(context)
        // Attributes are read by position, so each index must match the attribute order in
        // R.styleable.MelmeTorView.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.MelmeTorView, 0, 0)
        try {
            resources?.let {
                // An index outside the enum throws, and the catch then leaves every later field at
                // its initial value, including size, stroke and gap.
                transformer = PageTransformer.values()[typedArray.getInt(5, 0)]
                size = dpToPx(typedArray.getDimension(8, 36.0F).toInt(), it)
                strokeWidth =
                    dpToPx(typedArray.getDimension(9, 4.0F).toInt(), it)
                gap = dpToPx(typedArray.getDimension(7, 4.0F).toInt(), it)
                strokeColor = typedArray.getColor(6, Color.parseColor("#009988"))
                activeColor = typedArray.getColor(10, Color.parseColor("#33009988"))
                sideMargin = dpToPx(typedArray.getDimension(1, 2.0F).toInt(), it)
                topMargin = dpToPx(typedArray.getDimension(0, 2.0F).toInt(), it)
                backgroundColor = typedArray.getColor(2, Color.parseColor("#E9E6EA"))
                textColor = typedArray.getColor(3, Color.parseColor("#413E42"))
                durationMillis = typedArray.getInt(4, 2000).toLong()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            typedArray.recycle()
        }
        updateSizes()
    }

    private fun initPaint(context: Context) {
        resources = context.resources
        paint = Paint().apply {
            // smooths out edges of what is drawn without affecting shape.
            isAntiAlias = true
            // paint style, setting it to stroke draws lines and curves
            style = Paint.Style.STROKE
            // Set style of line endings to round
            strokeCap = Paint.Cap.ROUND
        }
    }

    private fun updateSizes() {
        // With strokeWidth 4, gap 4 and size 36, this gives 88, an arc inset of 2 and bitmap
        // bounds from 8 to 80, a 72 square that is twice size.
        width = (strokeWidth + gap + size) * 2
        height = width
        arcOffset = strokeWidth / 2
        rectInset = strokeWidth + gap
        bitmapBounds = Rect(rectInset, rectInset, width - rectInset, height - rectInset)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Padding is added to the request; resolveSizeAndState then clamps it to the parent's
        // limit or takes an exact size.
        val desiredWidth = paddingStart + paddingEnd + width
        val desiredHeight = paddingTop + paddingBottom + height
        setMeasuredDimension(
            resolveSizeAndState(desiredWidth, widthMeasureSpec, 0),
            resolveSizeAndState(desiredHeight, heightMeasureSpec, 0)
        )
    }
}
