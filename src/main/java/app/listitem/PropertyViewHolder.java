/*
 * Binds a checkable property row: bind casts CostInfo to Property, copies its name and checked
 * flag into tv_property_name, and attaches a new DispatchClickListener holding this holder, the
 * property and the value 7. setListener keeps the object, cast to ItemClickListener, in boundItem;
 * items that are not Property make the cast throw.
 */
package app.listitem;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckedTextView;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import product.property.Property;

import app.address.CostInfo;

import app.boats.listeners.DispatchClickListener;

@SuppressWarnings("ALL")
public final class PropertyViewHolder extends BaseItemViewHolder {

    public static final int DEFAULT_VALUE = 0;

    public ItemClickListener boundItem;

    @Override
    public final void bind(CostInfo costInfo) {
        Property property = (Property) costInfo;
        ((AppCompatCheckedTextView) this.itemView.findViewById(R.id.tv_property_name)).setText(property.name);
        ((AppCompatCheckedTextView) this.itemView.findViewById(R.id.tv_property_name)).setChecked(property.checked);
        // Replacing the listener on each bind keeps a recycled row tied to the property it now
        // shows.
        this.itemView.setOnClickListener(new DispatchClickListener(this, property, 7));
    }

    @Override
    public final void setListener(Object obj) {
        this.boundItem = (ItemClickListener) obj;
    }

    public PropertyViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }
}
