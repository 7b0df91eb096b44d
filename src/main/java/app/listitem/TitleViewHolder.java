/*
 * Binds a section title row: bind casts CostInfo to PropertyType and shows its name in tv_title,
 * then sets the shared NoOpClickListener so taps on a title do nothing. setListener keeps the
 * object, cast to ItemClickListener, in boundItem; a non-PropertyType item makes bind throw.
 */
package app.listitem;

import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import product.property.PropertyType;

import app.address.CostInfo;

@SuppressWarnings("ALL")
public final class TitleViewHolder extends BaseItemViewHolder {

    /**
     * Read by NoOpClickListener.onClick.
     */
    public static final int DEFAULT_VALUE = 0;

    public ItemClickListener boundItem;

    @Override
    public final void bind(CostInfo costInfo) {
        PropertyType propertyType = (PropertyType) costInfo;
        ((TextView) this.itemView.findViewById(R.id.tv_title)).setText(propertyType.name);
        this.itemView.setOnClickListener(NoOpClickListener.instance);
    }

    @Override
    public final void setListener(Object obj) {
        this.boundItem = (ItemClickListener) obj;
    }

    public TitleViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
