/*
 * Binds one row of a choice list: a label, a radio button showing the item's selected state, and a
 * click routed through DispatchClickListener with this holder and the item.
 */
package app.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.calrinor.client.R;

import app.address.CostInfo;
import app.boats.listeners.DispatchClickListener;
import app.choice.Selectable;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class RadioViewHolder extends BaseItemViewHolder {

    public static final int TYPE = 0;

    public ItemClickListener listener;

    public RadioViewHolder(View view) {
        super(view);
    }

    @Override
    public final void setListener(Object listener) {
        // A listener of any other type fails the cast with ClassCastException, while null is
        // accepted.
        this.listener = (ItemClickListener) listener;
    }

    @Override
    public final void bind(final CostInfo notFinal) {
        View view = itemView;
        // Items bound here must implement Selectable, otherwise this cast throws.
        final Selectable item = (Selectable) notFinal;
        ((TextView) view.findViewById(R.id.name_choose)).setText(item.getLabel());
        ((AppCompatRadioButton) view.findViewById(R.id.rb_choose)).setChecked(item.isSelected());
        view.setOnClickListener(new DispatchClickListener(this, item, 6));
    }
}
