/*
 * Adds spacing around catalog grid items without drawing anything: onDraw is empty, so the
 * DividerItemDecoration base serves only as the decoration type. getItemOffsets picks margins from
 * the item's adapter view type and, for grid cells, from its column, using four sizes read once
 * from resources in the constructor. Full-row types 105 and 203 get wide side margins, cell types
 * 103 and 138 get edge-aware margins for two or three columns, and other types are left unchanged.
 */
package shop.catalog.filter;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;
import com.calrinor.client.ui.base.recyclerview.wrapper.GridLayoutManagerWrapper;
import com.calrinor.client.ui.shop.ShopRootActivity;

import util.DimensionUtils;

public final class GridSpacingDecoration extends DividerItemDecoration {

    public final GridLayoutManagerWrapper layoutManager;
    public final int spanCount;

    /**
     * Pixel sizes fixed at construction; the offsets below only ever use these four values plus a
     * 12 dp bottom.
     */
    public final int spaceSmallMxs;
    public final int spaceSmallXxs;
    public final int spaceSmallXm;
    public final int spaceMediumMl;

    public GridSpacingDecoration(
            ShopRootActivity context,
            GridLayoutManagerWrapper layoutManager,
            int spanCount
    ) {
        super(context, DividerItemDecoration.VERTICAL);
        this.layoutManager = layoutManager;
        this.spanCount = spanCount;
        spaceSmallMxs = context.getResources().getDimensionPixelSize(R.dimen.space_small_mxs);
        spaceSmallXxs = context.getResources().getDimensionPixelSize(R.dimen.space_small_xxs);
        spaceSmallXm = context.getResources().getDimensionPixelSize(R.dimen.space_small_xm);
        spaceMediumMl = context.getResources().getDimensionPixelSize(R.dimen.space_medium_ml);
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        // no op
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // NO_POSITION means the view has no adapter position, so no offsets are set for it.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;

        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        Integer viewType = adapter == null ? null : adapter.getItemViewType(position);
        GridLayoutManager.SpanSizeLookup spanSizeLookup = layoutManager.getSpanSizeLookup();
        // spanSize holds the column index from getSpanIndex, 0 for the leftmost cell, not a width;
        // it stays null when the manager has no lookup.
        Integer spanSize = spanSizeLookup == null ? null : spanSizeLookup.getSpanIndex(position, spanCount);

        // Without an adapter there is no view type, so nothing is set.
        if (viewType == null) return;

        if (viewType == 105) {
            // Type 105 gets wide sides and a wide bottom with a small top; 203 is the same except
            // for a small bottom.
            outRect.set(spaceMediumMl, spaceSmallXxs, spaceMediumMl, spaceMediumMl);
        } else if (viewType == 203) {
            outRect.set(spaceMediumMl, spaceSmallXxs, spaceMediumMl, spaceSmallXxs);
        } else if (viewType == 103 || viewType == 138) {
            // With two columns, outer edges get the wide margin and inner edges the small one:
            // column 0 is wide left and small right, column 1 small left and wide right. A null
            // column index gives small margins on both sides, and the bottom is 12 dp converted to
            // pixels.
            if (spanCount == 2) {
                outRect.left = spanSize != null && spanSize == 0 ? spaceMediumMl : spaceSmallXxs;
                outRect.right = spanSize != null && spanSize == spanCount - 1 ? spaceMediumMl : spaceSmallXxs;
                outRect.bottom = DimensionUtils.dpToPx(12);
            } else if (spanCount == 3) {
                // With three columns, position modulo 3 is used as the column instead of the span
                // index. Position 5 gives 2, so left is spaceSmallMxs and right is spaceMediumMl;
                // position 4 gives 1, so both sides are spaceSmallXm.
                switch (position % spanCount) {
                    case 0:
                        outRect.left = spaceMediumMl;
                        break;
                    case 2:
                        outRect.left = spaceSmallMxs;
                        break;
                    default:
                        outRect.left = spaceSmallXm;
                        break;
                }
                switch (position % spanCount) {
                    case 0:
                        outRect.right = spaceSmallMxs;
                        break;
                    case 2:
                        outRect.right = spaceMediumMl;
                        break;
                    default:
                        outRect.right = spaceSmallXm;
                        break;
                }
                // Top is never set for cell types, and other spanCount values leave outRect as
                // passed in.
                outRect.bottom = spaceSmallXm;
            }
        }
    }
}
