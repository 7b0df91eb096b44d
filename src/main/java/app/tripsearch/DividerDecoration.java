/*
 * Draws a horizontal divider under the RecyclerView's visible rows and reserves bottom space for
 * it. onDraw paints on each pass, while getItemOffsets uses the presenter's trip count to decide
 * whether an item gets a gap.
 */
package app.tripsearch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

public final class DividerDecoration extends RecyclerView.ItemDecoration {

    public final TripSearchFragment fragment;

    public DividerDecoration(TripSearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state) {
        Drawable dividerDrawable;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        Context ctx = parent.getContext();
        // The drawable is fetched on every draw pass, and nothing is drawn if it cannot be
        // resolved.
        dividerDrawable = ContextCompat.getDrawable(ctx, R.drawable.divider);

        if (dividerDrawable == null) {
            return;
        }

        // draw Drawable
        int dividerLeft = parent.getPaddingLeft() + fragment.getResources().getDimensionPixelSize(R.dimen.space_small_l);
        int dividerRight = parent.getWidth() - parent.getPaddingRight() - fragment.getResources().getDimensionPixelSize(R.dimen.space_small_l);

        // The loop stops before childCount - 1, so the last laid-out child gets no line, and with
        // zero or one child the loop does not run.
        for (int i = 0, childCount = parent.getChildCount(), last = childCount - 1; i < last; i++) {
            View child = parent.getChildAt(i);
            int dividerTop = child.getBottom();
            // Each line starts at the child's bottom edge and is as tall as the drawable's
            // intrinsic height, inset on each side by the padding plus space_small_l.
            dividerDrawable.setBounds(dividerLeft, dividerTop, dividerRight, dividerTop + dividerDrawable.getIntrinsicHeight());
            dividerDrawable.draw(canvas);
        }
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        // With 3 trips, adapter positions 0 to 3 get a divider_small gap and 4 onward get none.
        // NO_POSITION (-1) also passes this test.
        outRect.bottom = parent.getChildAdapterPosition(view) <= fragment.getPresenter().trips.size() ? fragment.getResources().getDimensionPixelSize(R.dimen.divider_small) : 0;
    }

}
