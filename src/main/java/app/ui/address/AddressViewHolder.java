/*
 * Binds a ProviderAddress to an address row: a selection icon, a label line, an optional address
 * line, a period text supplied by the listener, and a debounced click handler. setListener must
 * supply an AddressListener for the period text and the clicks to do anything.
 */
package app.ui.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.client.R;

import app.address.CostInfo;
import app.model2.ProviderAddress;

import extensions.ViewExtensions;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class AddressViewHolder extends BaseItemViewHolder {
    public AddressListener listener;

    public AddressViewHolder(View view) {
        super(view);
    }

    @Override
    public final void setListener(Object obj) {
        ItemClickListener itemClickListener = (ItemClickListener) obj;
        // Any listener that is not an AddressListener is dropped to null, which leaves the period
        // text empty and makes taps do nothing.
        if (!(itemClickListener instanceof AddressViewHolder.AddressListener)) {
            itemClickListener = null;
        }

        this.listener = (AddressViewHolder.AddressListener) itemClickListener;
    }

    @Override
    public void bind(CostInfo costInfo) {
        View view = this.itemView;
        // The cast throws ClassCastException if any other kind of CostInfo is bound to this
        // holder.
        ProviderAddress address = (ProviderAddress) costInfo;
        ImageView iv_selected = (ImageView) view.findViewById(R.id.iv_selected);
        Intrinsics.checkNotNullExpressionValue(iv_selected, "iv_selected");
        iv_selected.setVisibility(address.flagged ? View.VISIBLE : View.GONE);

        if (address.label.length() > 0) {
            ((TextView) view.findViewById(R.id.tv_label)).setText(address.label);
            TextView tv_address;

            // The address line is only shown when it differs from the label
            if (!Intrinsics.areEqual(address.label, address.street)) {
                // The label is compared with street, not with the built address text. With street
                // empty the line shows city; otherwise house is appended after a comma when
                // present, so street Main St and house 5 give Main St, 5.
                String addressText;
                if (address.street.length() == 0) {
                    ((TextView) view.findViewById(R.id.tv_address)).setText(address.city);
                } else {
                    if (address.house.length() > 0) {
                        addressText = address.street + ", " + address.house;
                    } else {
                        addressText = address.street;
                    }

                    ((TextView) view.findViewById(R.id.tv_address)).setText(addressText);
                }

                tv_address = (TextView) view.findViewById(R.id.tv_address);
                Intrinsics.checkNotNullExpressionValue(tv_address, "tv_address");
                ViewExtensions.show(tv_address);
            } else {
                tv_address = (TextView) view.findViewById(R.id.tv_address);
                Intrinsics.checkNotNullExpressionValue(tv_address, "tv_address");
                ViewExtensions.hide(tv_address);
            }
        } else {
            ((TextView) view.findViewById(R.id.tv_label)).setText(address.street + ", " + address.house);
            // Without a label, the label line already holds street and house, so the separate
            // address line is hidden.
            TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
            Intrinsics.checkNotNullExpressionValue(tv_address, "tv_address");
            ViewExtensions.hide(tv_address);
        }

        TextView tv_period = (TextView) view.findViewById(R.id.tv_period);
        AddressListener addressListener = this.listener;
        String text;

        // A missing listener and a null formatAddress result both clear the period text, so no
        // stale text from a recycled row remains.
        if (addressListener != null && (text = addressListener.formatAddress(address)) != null) {
            tv_period.setText(text);
        } else {
            tv_period.setText("");
        }

        // A fresh listener is set on each bind so a recycled row reports the address it now shows;
        // 400 is passed as the debounce interval.
        view.setOnClickListener(new AddressClickListener(400L, this, address));
    }

    public interface AddressListener extends ItemClickListener {
        String formatAddress(ProviderAddress providerAddress);
    }
}
