/*
 * Shows a short cart list: one row per CartItem with quantity, name, optional variant, joined
 * additive names and a line total in the given currency. Rows are inflated in onCreateViewHolder,
 * and onBindViewHolder fills each row from items by position. The holder keeps no views, so every
 * field is looked up by id on each bind.
 */
package app.cart2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.Additive;
import app.catalog.CartItem;

import com.calrinor.client.R;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import format.PriceFormatter;

public final class CartListAdapter extends RecyclerView.Adapter {

    /**
     * Appended after the formatted total in every row. The no-argument constructor leaves it
     * unset.
     */
    public String currency;

    /**
     * Starts empty, so getItemCount returns 0 until the second constructor supplies a list.
     */
    public List<CartItem> items = CollectionsKt.emptyList();

    public CartListAdapter() {}

    public CartListAdapter(String currency, List<CartItem> cartList) {
        this();
        Intrinsics.checkNotNullParameter(currency, "currency");
        Intrinsics.checkNotNullParameter(cartList, "cartList");
        this.currency = currency;
        this.items = cartList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cart_list_short, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new CartItemViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }


    /**
     * Holds no views of its own; onBindViewHolder finds each field through itemView.
     */
    public final class CartItemViewHolder
            extends RecyclerView.ViewHolder {

        public CartItemViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(CartListAdapter.this, "this$0");
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CartItemViewHolder cartItemViewHolder = (CartItemViewHolder)viewHolder;
        CartItem cartItem = this.items.get(position);
        Intrinsics.checkNotNullParameter(cartItem, "cartItem");
        View view = cartItemViewHolder.itemView;

        Intrinsics.checkNotNullExpressionValue((TextView)view.findViewById(R.id.tv_count_value), "tv_count_value");
        ((TextView)view.findViewById(R.id.tv_count_value)).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.tv_count_value)).setText((CharSequence)String.valueOf(cartItem.quantity));
        Intrinsics.checkNotNullExpressionValue((TextView)view.findViewById(R.id.tv_variant), "tv_variant");
        TextView textView = (TextView)view.findViewById(R.id.tv_variant);

        // The variant line is shown only for regular items that have a non-empty type name
        position = StringsKt.equals(cartItem.productName, "cutlery", false) ? 0 : ((cartItem.typeName == null || cartItem.typeName.length() <= 0) ? 0 : 1) != 0 ? 1 : 0;

        // 0 is View.VISIBLE and 8 is View.GONE.
        int visibility = 0 != position ? 0 : 8;
        textView.setVisibility(visibility);

        // A cutlery row shows a localized name instead of productName, and its variant stays
        // hidden.
        if (StringsKt.equals(cartItem.productName, "cutlery", false)) {

            ((TextView)view.findViewById(R.id.tv_name)).setText(view.getContext().getString(R.string.cutlery));

        } else {

            ((TextView)view.findViewById(R.id.tv_name)).setText((CharSequence)cartItem.productName);
            ((TextView)view.findViewById(R.id.tv_variant)).setText((CharSequence)cartItem.typeName);
        }

        // d adds up the additive costs for one unit, then becomes the line total.
        double d = 0.0;

        if (!cartItem.additiveList.isEmpty()) {

            StringBuilder stringBuilder = new StringBuilder();
            Iterator<Additive> iterator = cartItem.additiveList.iterator();

            int index = 0;

            while (iterator.hasNext()) {
                int nextIndex = index + 1;
                Additive additive = iterator.next();
                // cost is a string, so Double.parseDouble throws NumberFormatException if it is
                // not numeric.
                d += Double.parseDouble(additive.cost);
                stringBuilder.append(additive.name);

                // A comma goes only between names, never after the last one. Example: three
                // additives A, B, C give "A, B, C".
                if (index < cartItem.additiveList.size() - 1) {

                    stringBuilder.append(", ");

                }

                index = nextIndex;
            }

            ((TextView)view.findViewById(R.id.tv_option)).setText((CharSequence)stringBuilder.toString());
        }

        // The line total is quantity × (price + additive costs). Example: price "5.0", additives
        // "1.5" and "0.5", quantity 2 give 2 × 7.0 = 14.0.
        d = (double)cartItem.quantity * (Double.parseDouble(cartItem.price) + d);
        Intrinsics.checkNotNullExpressionValue((TextView)view.findViewById(R.id.tv_option), "tv_option");
        View optionView = (TextView)view.findViewById(R.id.tv_option);

        // An empty additive list hides tv_option, so its text, not cleared on this path, stays
        // unseen.
        position = cartItem.additiveList.isEmpty() ? 8 : 0;

        // The total is shown as PriceFormatter's output, a space, then the currency.
        optionView.setVisibility(position);
        ((TextView)view.findViewById(R.id.tv_cost)).setText((CharSequence)(PriceFormatter.formatPrice(d) + ' ' + this.currency));
    }
}
