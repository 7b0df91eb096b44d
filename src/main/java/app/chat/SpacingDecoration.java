/*
 * Sets each chat row's offsets: 16 on the left and right and 16 at the bottom, except 24 under the
 * row whose childPosition result is 0. Every value passes through g0_2.G first, and the top offset
 * is left as given.
 */
package app.chat;

import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import eventloop.g0_2;
import util.PositionHelper;

public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.bottom = g0_2.G(PositionHelper.childPosition(rect, "outRect", view, "view", recyclerView, "parent", state, "state", view) == 0 ? 24 : 16);
        rect.left = g0_2.G(16);
        rect.right = g0_2.G(16);
    }
}
