/*
 * Shows one saved or suggested address as a list row, picking an icon and the text layout from the
 * address's use type. bind casts the CostInfo to Address, so it must only receive Address items.
 * It then chooses between a single big label and a two-line label/street pair and fills whichever
 * is shown. The click handler reads listener when a click happens, so a listener set after binding
 * still receives the bound address.
 */
package taxi.tariff.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.address.CostInfo;
import app.model.Address;

import com.calrinor.client.R;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import viewutil.DebouncedClickListener;

import util.ContextUtils;

public final class AddressItemHolder extends BaseItemViewHolder {
    /**
     * Assigned through setListener and read on every click; while it is null, clicks do nothing.
     */
    public ItemClickListener listener;

    @Override
    public final void bind(CostInfo costInfo) {
        int drawable;
        final Address address = (Address) costInfo;
        View view = this.itemView;
        View findViewById = view.findViewById(R.id.iv_start);
        // A switch on a null String throws NullPointerException, so useType must be non-null;
        // city, label, street and comment must also be non-null because their lengths are read
        // below.
        String str = address.useType;
        switch (str) {
            case "SELECT_ON_THE_MAP":
                drawable = R.drawable.address_on_map;
                break;
            // For saved addresses the sub-type picks the icon: type "work" gives address_work, and
            // any type other than "home" or "work" gives address_other.
            case "SAVED": {
                String str2 = address.type;
                if ("home".equals(str2)) {
                    drawable = R.drawable.address_home;
                } else if ("work".equals(str2)) {
                    drawable = R.drawable.address_work;
                } else {
                    drawable = R.drawable.address_other;
                }
                break;
            }
            case "AUTOCOMPLETE":
                drawable = R.drawable.address_on_map;
                break;
            case "CURRENT":
                drawable = R.drawable.address_on_map;
                break;
            // Any use type not listed above, including unknown ones, gets the clock icon.
            default:
                drawable = R.drawable.clock;
                break;
        }
        ((ImageView) findViewById).setImageDrawable(ContextUtils.loadDrawable(view.getContext(), drawable));
        // Only the big label is shown when there is no detailed address to display
        boolean z = "SELECT_ON_THE_MAP".equals(address.useType) || "CURRENT".equals(address.useType) || address.city.length() == 0 || (address.label.length() == 0 && address.street.length() == 0);
        // The two small labels and the big label are toggled in opposite directions, so exactly
        // one layout is visible for each bound row.
        TextView tvLabel = (TextView) view.findViewById(R.id.tv_label);
        tvLabel.setVisibility(!z ? View.VISIBLE : View.GONE);
        TextView tvStreet = (TextView) view.findViewById(R.id.tv_street);
        tvStreet.setVisibility(!z ? View.VISIBLE : View.GONE);
        TextView tvLabelBig = (TextView) view.findViewById(R.id.tv_label_big);
        tvLabelBig.setVisibility(z ? View.VISIBLE : View.GONE);
        // Map-selection and current-location rows show a fixed resource string rather than any
        // address field, even though z is already true for them.
        if ("SELECT_ON_THE_MAP".equals(address.useType) || "CURRENT".equals(address.useType)) {
            int i2 = R.string.current_location;
            if ("SELECT_ON_THE_MAP".equals(address.useType)) {
                i2 = R.string.select_on_map;
            }
            ((TextView) view.findViewById(R.id.tv_label_big)).setText(view.getContext().getString(i2));
        } else if (z) {
            View findViewById2 = view.findViewById(R.id.tv_label_big);
            String str3 = address.label;
            if (str3.length() == 0) {
                str3 = address.street;
            }
            if (str3.length() == 0) {
                str3 = address.city;
            }
            ((TextView) findViewById2).setText(str3);
        } else {
            // The top line prefers comment, then label, then street, and the second line shows
            // city, falling back to label; for example comment "", label "Home", city "Paris"
            // gives "Home" over "Paris".
            View findViewById3 = view.findViewById(R.id.tv_label);
            String str4 = address.comment;
            if (str4.length() == 0) {
                str4 = address.label;
            }
            if (str4.length() == 0) {
                str4 = address.street;
            }
            ((TextView) findViewById3).setText(str4);
            View findViewById4 = view.findViewById(R.id.tv_street);
            String str5 = address.city;
            if (str5.length() == 0) {
                str5 = address.label;
            }
            ((TextView) findViewById4).setText(str5);
        }
        // The click listener is replaced on every bind, so a recycled row reports only the address
        // it was last bound to.
        view.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public final void onClicked(View v) {
                ItemClickListener itemClickListener = AddressItemHolder.this.listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(address);
                }
            }
        });
    }

    public AddressItemHolder(View view) {
        super(view);
    }

    @Override
    public final void setListener(Object listener) {
        this.listener = (ItemClickListener) listener;
    }
}
