/*
 * Shows an ordered list of addresses in a RecyclerView, with optional delete and drag handles. The
 * adapter keeps its own mutable copy of the list. setAddresses replaces that copy, the item-touch
 * callbacks onItemMove and onItemDismiss change it in place, and onDragFinished hands the final
 * order to the listener. A row's move handle uses the holder's TouchListener of kind 0, which asks
 * the listener to start a drag when the handle is pressed. Addresses whose useType is "FAKE" get
 * no handle, can't be dragged and can't be dropped onto.
 */
package app.address2;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.address.BaseAddress;
import app.boats.listeners.DispatchClickListener;
import app.model.Address;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

import ui.touch.ItemTouchAdapter;
import ui.touch.ItemTouchViewHolder;

import kotlin.collections.CollectionsKt;

@SuppressLint("NotifyDataSetChanged")
public final class AddressAdapter
        extends RecyclerView.Adapter<app.address2.AddressAdapter.AddressViewHolder>
        implements ItemTouchAdapter {

    /**
     * The constructor and setAddresses fill this with a new list copied from the caller's, so
     * later changes to the caller's list don't reach the adapter.
     */
    public ArrayList<Address> addresses = new ArrayList<>();
    /**
     * Null when the no-argument constructor is used, so onDragFinished and TouchListener check it
     * before calling.
     */
    public AddressItemListener listener;
    /**
     * When false, no row shows the delete or move icon.
     */
    public boolean             editable;

    public AddressAdapter() {
    }

    public AddressAdapter(final List<Address> addressList,
                          final boolean       editable,
                          final AddressItemListener listener) {
        this();
        Intrinsics.checkNotNullParameter(addressList, "addressList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.editable = editable;
        addresses = (ArrayList<Address>) CollectionsKt.toMutableList(addressList);
        this.listener = listener;
    }

    public final void setAddresses(final List<Address> addressList) {
        Intrinsics.checkNotNullParameter(addressList, "addressList");
        addresses = (ArrayList<Address>) CollectionsKt.toMutableList(addressList);
        // A full refresh is used because the new list may differ anywhere, so every visible row is
        // rebound.
        notifyDataSetChanged();
    }

    public final class AddressViewHolder
            extends RecyclerView.ViewHolder
            implements ItemTouchViewHolder {

        public static final int ITEM_TYPE = 0;
        /**
         * Kind 0 makes TouchListener cast its owner to this adapter and its other object to this
         * holder. One listener is made per holder and reused on every bind.
         */
        public final TouchListener touchListener = new TouchListener(app.address2.AddressAdapter.this, this, 0);

        public AddressViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(app.address2.AddressAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }

        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(final ViewGroup viewGroup,
                                                final int       i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_address, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026m_address, parent, false)");
        return new AddressViewHolder(view);
    }

    /**
     * The label falls back to street and house when it is empty. For example, label "" with street
     * "Oak St" and house "7" shows "Oak St, 7". The delete icon needs editable. The move icon also
     * needs a non-"FAKE" address and at least two addresses. The touch listener is set even when
     * the move icon is hidden, and it is set to null for "FAKE" rows because holders are recycled.
     */
    @Override
    public void onBindViewHolder(final AddressViewHolder holder,
                                 final int               position) {
        final BaseAddress addr = addresses.get(position);
        Intrinsics.checkNotNullParameter(addr, "address");
        final View itemView = holder.itemView;

        ((TextView)itemView.findViewById(R.id.tv_label)).setText(
                addr.label.length() == 0 ?
                        addr.street + ", " + addr.house :
                        addr.label);
        ((ImageView)itemView.findViewById(R.id.iv_delete)).setVisibility(this.editable ? View.VISIBLE : View.GONE);
        ((ImageView)itemView.findViewById(R.id.iv_move)).setVisibility(this.editable &&
                                                                         !Intrinsics.areEqual(addr.useType, "FAKE") && this.addresses.size() > 1 ?
                View.VISIBLE :
                View.GONE);

        ((ImageView)itemView.findViewById(R.id.iv_move)).setOnTouchListener(
                !Intrinsics.areEqual(addr.useType, "FAKE") ?
                        holder.touchListener :
                        null);

        ((ImageView)itemView.findViewById(R.id.iv_delete)).setOnClickListener(
                new DispatchClickListener(this, addr, 2));

        // numbering is 1-based
        ((TextView)itemView.findViewById(R.id.tv_position)).setText(String.valueOf(
                holder.getLayoutPosition() +
                1));
    }

    /**
     * Runs once a drag ends. The listener gets a new ArrayList, so later moves don't change the
     * list it holds.
     */
    @Override
    public void onDragFinished() {
        if (listener != null) {
            listener.onOrderChanged(new ArrayList<>(addresses));
        }
    }

    @Override
    public void onItemDismiss(final int position) {
        try {
            // The last remaining address is never removed: with one or zero entries the dismiss is
            // ignored.
            if (addresses.size() <= 1) {
                return;
            }
            addresses.remove(position);
            notifyItemRangeRemoved(position, 1);
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onItemMove(final int fromPosition,
                           final int toPosition) {
        try {
            // Removing and then inserting shifts the items in between. For example, [A, B, C]
            // moved from 0 to 2 becomes [B, C] and then [B, C, A].
            final Address item = addresses.remove(fromPosition);
            addresses.add(toPosition, item);
            notifyItemMoved(fromPosition, toPosition);
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }
    }

    /**
     * A move is refused when either end is a "FAKE" address. Both positions must be valid indices,
     * or get throws.
     */
    @Override
    public boolean canMove(final int fromPosition,
                           final int toPosition) {
        final BaseAddress fromAddress = addresses.get(fromPosition);
        final BaseAddress toAddress   = addresses.get(toPosition);
        return !Intrinsics.areEqual(fromAddress.useType, "FAKE") && !Intrinsics.areEqual(toAddress.useType, "FAKE");
    }

    /**
     * onStartDrag is called from TouchListener when the handle is pressed, and onOrderChanged is
     * called from onDragFinished.
     */
    public interface AddressItemListener {

        void onOrderChanged(ArrayList<Address> newOrder);

        void onDeleteAddress(Address address);

        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }
}
