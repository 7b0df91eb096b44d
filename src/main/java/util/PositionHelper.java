package util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Positions of item views in a RecyclerView, for item decorations. */
public final class PositionHelper {

    private PositionHelper() {
    }

    /**
     * The adapter position of [child] in [parent] (NO_POSITION when it has none). The names are
     * those of the decoration's getItemOffsets parameters, used in the messages of the null checks.
     */
    public static int childPosition(Rect outRect, String outRectName, View view, String viewName,
                                    RecyclerView parent, String parentName, RecyclerView.State state,
                                    String stateName, View child) {
        if (outRect == null) throw new NullPointerException(outRectName);
        if (view == null) throw new NullPointerException(viewName);
        if (parent == null) throw new NullPointerException(parentName);
        if (state == null) throw new NullPointerException(stateName);
        return parent.getChildAdapterPosition(child);
    }
}
