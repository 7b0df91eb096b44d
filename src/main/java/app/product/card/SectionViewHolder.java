/*
 * Shows a category title row: bind puts the title's text into the title view and makes the whole
 * row clickable through a DispatchClickListener that holds this holder and the title.
 */
package app.product.card;

import android.view.View;
import android.widget.TextView;
import app.address.CostInfo;
import app.boats.listeners.DispatchClickListener;
import app.catalog.CategoryTitle;
import com.calrinor.client.R;
import kotlin.jvm.internal.Intrinsics;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class SectionViewHolder extends BaseItemViewHolder {
    public static final int TYPE =   0;
    public ItemClickListener actions;

    public SectionViewHolder(View view) {
        super(view);

        Intrinsics.checkNotNullParameter(view, "itemView");
    }

    @Override
    public final void setListener(Object obj) {
        // The cast throws ClassCastException when the object is not an ItemClickListener; null is
        // accepted.
        this.actions = (ItemClickListener) obj;
    }

    @Override
    public final void bind(CostInfo  data) {
        CategoryTitle  title = (CategoryTitle) data;
        ((TextView) this.itemView.findViewById(R.id.title)).setText(title.getText());
        this.itemView.setOnClickListener(new DispatchClickListener(this, title, 12));
    }
}
