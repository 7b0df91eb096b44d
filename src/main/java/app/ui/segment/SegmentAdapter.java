/*
 * RecyclerView adapter that lists trip segments, labelling each with its first two points and
 * marking the one at selectedIndex with a check mark. Rows are inflated from item_segment and
 * bound in onBindViewHolder, and each row's click is handed to DispatchClickListener together with
 * this adapter and the holder. Once selectedIndex changes, refresh rebinds every row so that only
 * the new selection shows its mark.
 */
package app.ui.segment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.calrinor.client.R;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.boats.listeners.DispatchClickListener;
import app.model.trip.SegmentModel;
import util.ViewUtils;

public final class SegmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 until the three-argument constructor
     * replaces it.
     */
    public List<SegmentModel> segments = (List) EmptyList.INSTANCE;
    /**
     * Adapter position of the marked segment. It defaults to 0 with the no-argument constructor,
     * and a value outside the list marks no row.
     */
    public int selectedIndex;
    public SegmentListener listener;

    public SegmentAdapter() {
        super();
    }

    /**
     * Chains to the no-argument constructor, then overwrites the empty defaults; null list or
     * listener throws at once.
     */
    public SegmentAdapter(final int selectedIndex, final List<SegmentModel> segmentList, final SegmentListener listener) {
        this();
        Intrinsics.checkNotNullParameter(segmentList, "segmentList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.selectedIndex = selectedIndex;
        this.listener = listener;
        this.segments = segmentList;
    }

    /**
     * Redraws every segment after the selection changed.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return this.segments.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        Intrinsics.checkNotNullParameter((Object)viewGroup, "parent");
        // attachToRoot is false because RecyclerView attaches the row view itself.
        final View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_segment, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue((Object)inflate, "from(parent.context).inf\u2026m_segment, parent, false)");
        return new SegmentViewHolder(inflate);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final SegmentViewHolder holder = (SegmentViewHolder)viewHolder;
        final SegmentModel segmentModel = this.segments.get(n);
        Intrinsics.checkNotNullParameter((Object)segmentModel, "segment");
        final View itemView = holder.itemView;
        final TextView labelView = (TextView)itemView.findViewById(R.id.tv_label);
        // Each segment needs at least two points, because get(0) and get(1) throw
        // IndexOutOfBoundsException otherwise; any further points are not shown.
        labelView.setText((CharSequence)itemView.getContext().getString(R.string.trip_address_selector_segmentable, new Object[] { ViewUtils.INSTANCE.formatPoint(itemView.getContext(), segmentModel.pointList.get(0)), ViewUtils.INSTANCE.formatPoint(itemView.getContext(), segmentModel.pointList.get(1)) }));
        final ImageView selectedView = (ImageView)itemView.findViewById(R.id.iv_selected);
        Intrinsics.checkNotNullExpressionValue((Object)selectedView, "iv_selected");
        // Only the selected segment shows its check mark
        int visibility;
        if (holder.getAdapterPosition() == this.selectedIndex) {
            // 0 is View.VISIBLE.
            visibility = 0;
        }
        else {
            // 4 is View.INVISIBLE, which keeps the icon's space so row layouts stay aligned.
            visibility = 4;
        }
        selectedView.setVisibility(visibility);
        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        itemView.setOnClickListener(new DispatchClickListener(this, holder, 10));
    }

    public interface SegmentListener
    {
        void onSegmentSelected(final int position);
    }

    public final class SegmentViewHolder extends RecyclerView.ViewHolder
    {
        public static final int TYPE_ITEM = 0;

        public SegmentViewHolder(final View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "itemView");
        }
    }
}
