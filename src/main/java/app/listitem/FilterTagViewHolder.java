/*
 * Binds a filter tag row: bind casts the incoming CostInfo to ProductProperty and shows its name
 * in tv_filter_tag, so only ProductProperty items may be passed or the cast throws
 * ClassCastException. setListener keeps the given object, cast to ItemClickListener, in boundItem.
 */
package app.listitem;

import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import product.property.ProductProperty;

import app.address.CostInfo;

@SuppressWarnings("ALL")
public final class FilterTagViewHolder extends BaseItemViewHolder {

    public ItemClickListener boundItem;

    @Override
    public final void bind(CostInfo costInfo) {
        ProductProperty productProperty = (ProductProperty) costInfo;
        ((TextView) this.itemView.findViewById(R.id.tv_filter_tag)).setText(productProperty.name);
    }

    @Override
    public final void setListener(Object obj) {
        this.boundItem = (ItemClickListener) obj;
    }

    public FilterTagViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
