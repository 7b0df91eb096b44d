/*
 * Renders one order card, choosing a shop layout or a trip layout from the order type. bind fills
 * tariff, date, total cost, status, payment type with its icon, a map preview for trips and the
 * address rows, then installs a debounced click handler. addAddressRow appends rows to
 * ll_addresses, which bind empties first. An optional MapTypeProvider supplies both the map type
 * and the click callback.
 */
package app.orders3;

import format.PriceFormatter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.client.R;

import viewutil.DebouncedClickListener;
import kotlin.collections.CollectionsKt;
import display.DisplayUtils;
import maps.MapUrlBuilder;

import app.address.CostInfo;
import app.model.Address;
import app.orders.OrderListItem;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class OrderViewHolder extends BaseItemViewHolder {

    public MapTypeProvider listener;
    /**
     * Each holder owns its two formatters: times arrive as day.month.year hours:minutes:seconds
     * and are shown as day, month name, hours:minutes in the default locale.
     */
    public final SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMMM, HH:mm",
            Locale.getDefault());
    public final SimpleDateFormat apiDateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss",
            Locale.getDefault());

    public OrderViewHolder(View view) {
        super(view);
    }

    @Override
    public final void setListener(Object listener) {
        // Any listener that is not a MapTypeProvider is dropped, so clicks are ignored and the map
        // preview uses the fallback type.
        this.listener = listener instanceof MapTypeProvider ? (MapTypeProvider) listener : null;
    }

    @Override
    public final void bind(CostInfo notFinal) {
        final View view = itemView;
        final OrderListItem order = (OrderListItem) notFinal;
        boolean isShopOrder = "SHOP".equals(order.type);
        TextView tv_tariff = (TextView) view.findViewById(R.id.tv_tariff);
        tv_tariff.setVisibility(!isShopOrder ? View.VISIBLE : View.GONE);
        if (!isShopOrder) {
            tv_tariff.setText(order.tariff);
        }
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        // A time that does not match apiDateFormat is rethrown unchecked through sneakyThrow, so
        // bind fails instead of leaving the date blank.
        try {
            tv_date.setText(displayDateFormat.format(apiDateFormat.parse(order.time)));
        } catch (ParseException e) {
            throw sneakyThrow(e);
        }
        // Without summaryCost the text is cleared to empty, which matters for a reused holder;
        // otherwise it is the formatted price, a space and the currency.
        String priceInfo = "";
        if (order.summaryCost != null) {
            priceInfo = PriceFormatter.formatPrice(order.summaryCost) + " " + order.currency;
        }
        ((TextView) view.findViewById(R.id.tv_summary_cost)).setText(priceInfo);
        // Status ids 108 and 52 are shown as new, 38 as completed but not paid
        switch (order.statusId) {
            case "108":
            case "52":
                ((TextView) view.findViewById(R.id.tv_status)).setText(R.string.status_new);
                break;
            case "38":
                ((TextView) view.findViewById(R.id.tv_status)).setText(R.string.status_completed_not_paid);
                break;
            // Other ids fall back to statusGroup, and when that is neither completed nor rejected
            // the order's statusLabel is shown as is.
            default:
                if ("completed".equals(order.statusGroup)) {
                    ((TextView) view.findViewById(R.id.tv_status)).setText(R.string.status_completed);
                } else if ("rejected".equals(order.statusGroup)) {
                    ((TextView) view.findViewById(R.id.tv_status)).setText(R.string.status_rejected);
                } else {
                    ((TextView) view.findViewById(R.id.tv_status)).setText(order.statusLabel);
                }
                break;
        }
        ImageView iv_map = (ImageView) view.findViewById(R.id.iv_map);
        iv_map.setVisibility(!isShopOrder ? View.VISIBLE : View.GONE);
        if (isShopOrder) {
            // For shop orders CARD_TERMINAL gets its own delivery label; every other payment type
            // goes through DisplayUtils.paymentLabel.
            String payment = "CARD_TERMINAL".equals(order.payment)
                    ? view.getContext().getString(R.string.payment_type_terminal_delivery)
                    : DisplayUtils.paymentLabel(view.getContext(), order.payment, null, 12);
            ((TextView) view.findViewById(R.id.tv_payment_type)).setText(payment);
        } else {
            // With no provider attached the map type falls back to 5; the URI is built from all
            // addresses plus the route.
            Uri mapUrl = MapUrlBuilder.buildUri(view.getContext(), listener == null ? 5 : listener.getMap(), order.addressList, order.route);
            PriceFormatter.imageLoader(view.getContext()).load(mapUrl).placeholder(R.drawable.placeholder_provider).error(R.drawable.placeholder_provider).into(iv_map);
            ((TextView) view.findViewById(R.id.tv_payment_type)).setText(DisplayUtils.paymentLabel(view.getContext(), order.payment, null, 12));
        }


        ((LinearLayout) view.findViewById(R.id.ll_addresses)).removeAllViews();
        final Drawable paymentDrawable = DisplayUtils.INSTANCE.paymentIcon(view.getContext(), order.payment);
        ((TextView) view.findViewById(R.id.tv_payment_type)).setCompoundDrawablesWithIntrinsicBounds(paymentDrawable, null, null, null);
        // ll_addresses was emptied just above, since a reused holder would otherwise keep rows
        // from its previous order.
        if (isShopOrder) {
            // Shop orders show only their first address; an empty addressList makes first throw
            // NoSuchElementException.
            Address point = CollectionsKt.first(order.addressList);
            addAddressRow(view, DisplayUtils.formatAddress(view.getContext(), point, 124), true);
        } else
            for (int i = 0; i < order.addressList.size(); i++) {
                Address point = order.addressList.get(i);
                String addressString = DisplayUtils.formatAddress(view.getContext(), point, 124);

                // Only the first and last points are drawn: with four addresses, index 0 is the
                // top row, index 3 the bottom row, and indexes 1 and 2 are skipped; a single
                // address gives one top row.
                if (order.addressList.size() == 1 || i == 0) {
                    addAddressRow(view, addressString, true);
                } else if (i == order.addressList.size() - 1) {
                    addAddressRow(view, addressString, false);
                }
            }
        // listener is read when the click fires, not when bind runs, so one set later is still
        // used and a null listener makes the click do nothing.
        view.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public void onClicked(View v) {
                if (listener != null)
                    listener.onItemClick(order);
            }
        });
    }

    /**
     * Inflates a row against ll_addresses for its layout params without attaching it, then appends
     * it after the existing children; isTop picks the accent point icon, otherwise the brown one.
     */
    public final void addAddressRow(View view, String address, boolean isTop) {
        View itemView = LayoutInflater.from(view.getContext()).inflate(R.layout.item_address_point, (LinearLayout) view.findViewById(R.id.ll_addresses), false);

        itemView.setBackground(null);
        ((ImageView) itemView.findViewById(R.id.address_image)).setImageDrawable(DisplayUtils.getDrawable(view.getContext(), isTop ? R.drawable.point_accent : R.drawable.point_brown));
        TextView textView = (TextView) itemView.findViewById(R.id.address_label);
        textView.setText(address);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        ((LinearLayout) view.findViewById(R.id.ll_addresses)).addView(itemView, ((LinearLayout) view.findViewById(R.id.ll_addresses)).getChildCount());
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked at run time, so the checked exception is thrown
        // unwrapped; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    public interface MapTypeProvider extends ItemClickListener {
        int getMap();
    }
}
