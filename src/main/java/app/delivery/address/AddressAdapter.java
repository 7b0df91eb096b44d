/*
 * RecyclerView adapter listing delivery addresses, each paired with a flag saying whether it is
 * the selected one. Binding fills a row's selection tick, label, period text and formatted
 * address, asking the listener to format the period. A tap goes through an AddressClickListener
 * back to the listener's onAddressSelected. The list field is public and can be reassigned; the
 * assignment alone does not notify the adapter.
 */
package app.delivery.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model2.ProviderAddress;

import com.calrinor.client.R;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import util.ExtensionsKt;

public final class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressViewHolder> {
    /**
     * Pairs of address and selected flag; the Boolean decides whether the row's tick shows.
     */
    public List<Pair<ProviderAddress, Boolean>> addresses;
    public final AddressListener listener;

    public AddressAdapter(List<Pair<ProviderAddress, Boolean>> addressList, AddressListener listener) {
        Intrinsics.checkNotNullParameter(addressList, "addressList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.addresses = addressList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return addresses.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "viewGroup");
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_provider_address_delivery, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new AddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        // Views are looked up by id on each bind; the view holder keeps no references of its own.
        ProviderAddress address = addresses.get(position).getFirst();
        Intrinsics.checkNotNullParameter(address, "address");

        View itemView = holder.itemView;
        ImageView ivSelected = itemView.findViewById(R.id.iv_selected);
        Intrinsics.checkNotNullExpressionValue(ivSelected, "iv_selected");
        // Only rows whose second value is true show the tick; GONE also frees the space it would
        // take.
        ivSelected.setVisibility(addresses.get(position).getSecond() ? View.VISIBLE : View.GONE);

        TextView tvLabel = itemView.findViewById(R.id.tv_label);
        tvLabel.setText(address.label);

        TextView tvLabelView = itemView.findViewById(R.id.tv_label);
        Intrinsics.checkNotNullExpressionValue(tvLabelView, "tv_label");
        // An empty label hides the label view instead of leaving a blank line.
        tvLabelView.setVisibility(address.label.length() > 0 ? View.VISIBLE : View.GONE);

        TextView tvPeriod = itemView.findViewById(R.id.tv_period);
        tvPeriod.setText(listener.formatPeriod(address));

        TextView tvAddress = itemView.findViewById(R.id.tv_address);
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        tvAddress.setText(ExtensionsKt.formatAddress(context, address, 124));
        // A new listener is set on every bind, tied to this row's address, so a recycled row never
        // reports the address it showed before; 400 is the interval given to the
        // DebouncedClickListener base.
        itemView.setOnClickListener(new AddressClickListener(400L, this, address));
    }

    public final class AddressViewHolder extends RecyclerView.ViewHolder {
        public AddressViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(AddressAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    /**
     * Implemented by the hosting screen: it formats the period text and receives taps on rows.
     */
    public interface AddressListener {
        String formatPeriod(ProviderAddress address);
        void onAddressSelected(ProviderAddress address);
    }
}
