/*
 * Item decoration that sets spacing around the children of a RecyclerView by view type and draws
 * nothing, since it overrides DividerItemDecoration's onDraw with an empty body. Sizes come from
 * dimension resources read through the stored view's context. For the first and last items, the
 * item count comes from the owner's item adapter, not the parent's adapter. For view types that
 * match no branch, only top is set to 0 and the other sides keep the values the Rect already held.
 */
package list.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends DividerItemDecoration {
    /**
     * Used only for its context, to read dimension resources.
     */
    public final View view;
    /**
     * Supplies the item count used to detect the last position.
     */
    public final InnerRecyclerHolder owner;

    public ItemSpacingDecoration(View view, InnerRecyclerHolder owner, Context context) {
        // 1 is DividerItemDecoration's vertical orientation; it has no visible effect because
        // onDraw draws nothing.
        super(context, 1);
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // -1 is RecyclerView.NO_POSITION, for example a child that is being removed; the rect is
        // left untouched.
        if (childAdapterPosition == -1) {
            return;
        }
        Context context = this.view.getContext();
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Null when no adapter is attached; then no branch matches and only top is set.
        Integer valueOf = adapter != null ? Integer.valueOf(adapter.getItemViewType(childAdapterPosition)) : null;
        // All five sizes are read on every call, although each branch uses at most two.
        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.space_small_xxs);
        int dimensionPixelSize2 = context.getResources().getDimensionPixelSize(R.dimen.space_small_m);
        int dimensionPixelSize3 = context.getResources().getDimensionPixelSize(R.dimen.space_medium_m);
        int dimensionPixelSize4 = context.getResources().getDimensionPixelSize(R.dimen.space_medium_ml);
        int dimensionPixelSize5 = context.getResources().getDimensionPixelSize(R.dimen.provider_screen_block_bottom_margin);
        outRect.top = 0;
        // Types 106 and 109 get equal left and right insets, each from a different dimension.
        if (valueOf != null && valueOf.intValue() == 106) {
            outRect.left = dimensionPixelSize4;
            outRect.right = dimensionPixelSize4;
        } else if (valueOf != null && valueOf.intValue() == 107) {
            outRect.bottom = dimensionPixelSize;
        } else if (valueOf != null && valueOf.intValue() == 122) {
            // Horizontal row rule: the first item has no left inset, the last item has no right
            // inset, and every other gap is space_small_m. With 3 items, positions 0 and 1 get
            // right = space_small_m and position 2 gets right = 0. A single item gets 0 on both
            // sides. Middle and last items leave left unchanged.
            if (childAdapterPosition == 0) {
                outRect.left = 0;
                outRect.right = childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1 ? 0 : dimensionPixelSize2;
            } else if (childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1) {
                outRect.right = 0;
            } else {
                outRect.right = dimensionPixelSize2;
            }
            // This row type also gets the block's bottom margin.
            outRect.bottom = dimensionPixelSize5;
        } else if (valueOf != null && valueOf.intValue() == 126) {
            // Type 126 insets both sides by space_small_xxs except at the outer edges, so the gap
            // between two neighbours is twice that value.
            outRect.left = childAdapterPosition == 0 ? 0 : dimensionPixelSize;
            outRect.right = childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1 ? 0 : dimensionPixelSize;
            outRect.bottom = dimensionPixelSize5;
        } else if (valueOf != null && valueOf.intValue() == 123) {
            if (childAdapterPosition == 0) {
                outRect.left = 0;
                outRect.right = childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1 ? 0 : dimensionPixelSize2;
            } else if (childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1) {
                outRect.right = 0;
            } else {
                outRect.right = dimensionPixelSize2;
            }
            outRect.bottom = dimensionPixelSize5;
        } else if (valueOf != null && valueOf.intValue() == 109) {
            outRect.left = dimensionPixelSize3;
            outRect.right = dimensionPixelSize3;
        } else if (valueOf != null && valueOf.intValue() == 101) {
            if (childAdapterPosition == 0) {
                outRect.left = 0;
                outRect.right = childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1 ? 0 : dimensionPixelSize2;
            } else if (childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1) {
                outRect.right = 0;
            } else {
                outRect.right = dimensionPixelSize2;
            }
            outRect.bottom = dimensionPixelSize5;
        } else {
            // Types 103 and 138 use the same edge rule and bottom margin as 122, 123 and 101.
            boolean z = (valueOf != null && valueOf.intValue() == 103) || (valueOf != null && valueOf.intValue() == 138);
            if (z) {
                if (childAdapterPosition == 0) {
                    outRect.left = 0;
                    outRect.right = childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1 ? 0 : dimensionPixelSize2;
                } else if (childAdapterPosition == this.owner.getItemAdapter().getItemCount() - 1) {
                    outRect.right = 0;
                } else {
                    outRect.right = dimensionPixelSize2;
                }
                outRect.bottom = dimensionPixelSize5;
            }
        }
    }
}
