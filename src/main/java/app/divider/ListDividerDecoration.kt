/*
 * Draws a horizontal divider drawable under list rows and can reserve space beneath each row for
 * it. The constructor settles the insets and the drawable once. getItemOffsets adds bottom spacing
 * only when drawDividers is set. onDraw always paints the divider from each child's bottom edge,
 * whatever drawDividers is.
 */
package app.divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.client.R
import extensions.dpToPx

class ListDividerDecoration(
    private val context: Context,
    private val showLastDivider: Boolean = false,
    private val insetStart: Boolean = false,
    startInsetOverride: Int? = null,
    endInsetOverride: Int? = null,
    private val drawDividers: Boolean = false,
    divider: Drawable? = null
) : RecyclerView.ItemDecoration() {
    /**
     * Used only when insetStart is true, and replaced by startInsetOverride when one is given.
     */
    private var startInset = 16.dpToPx
    private var endInset = 16.dpToPx
    private val divider: Drawable

    init {
        if (startInsetOverride != null) startInset = startInsetOverride
        if (endInsetOverride != null) endInset = endInsetOverride
        // Falls back to the app's divider resource; the !! throws if that lookup returns null.
        this.divider = divider ?: ContextCompat.getDrawable(context, R.drawable.divider)!!
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (drawDividers) {
            // Example: with 10 items and showLastDivider false, positions 0 to 8 get spacing and
            // position 9 gets none.
            if (parent.getChildAdapterPosition(view) < state.itemCount - if (showLastDivider) 0 else 1) {
                outRect.bottom = context.resources.getDimensionPixelSize(R.dimen.divider_medium)
            }
        } else {
            (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
            outRect.set(0, 0, 0, 0)
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Both insets apply only when insetStart is set; otherwise the divider spans the parent's
        // padded width.
        val left = parent.paddingLeft + (if (insetStart) startInset else 0)
        val right = parent.width - parent.paddingRight - if (insetStart) endInset else 0
        // This counts attached children, not adapter items. With 5 children and showLastDivider
        // false, i runs 0 to 3, so the last visible child gets no divider.
        for (i in 0..parent.childCount - if (showLastDivider) 1 else 2) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin
            // When drawDividers is true, the divider is stretched by the same divider_medium
            // height that getItemOffsets reserves.
            val bottom = top + divider.intrinsicHeight + if (drawDividers) context.resources.getDimensionPixelSize(R.dimen.divider_medium) else 0
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
    }

    companion object
}
