/*
 * Binds a section as a selectable category chip: the checked flag picks between an accent and a
 * stroked background and between two text colours, and a debounced click hands the section to the
 * listener. The drawables and colours are resolved from the item view's context on first use, then
 * kept for the life of the holder.
 */
package app.product.card;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;

import app.address.CostInfo;
import app.catalog.Section;
import viewutil.DebouncedClickListener;
import eventloop.BuildersKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

public final class CategoryViewHolder extends BaseItemViewHolder {

    /**
     * Lazily resolved; a missing drawable resource yields an empty ColorDrawable, so setBackground
     * never gets null. The same instance is reused on each bind of this holder.
     */
    private final Lazy<Drawable> accentDrawable = LazyKt.lazy(() -> {
        Context context = itemView.getContext();
        Drawable drawable = BuildersKt.getDrawable(context, R.drawable.ripple_button_small_accent);
        return drawable == null ? new ColorDrawable() : drawable;
    });

    private final Lazy<Drawable> strokedDrawable = LazyKt.lazy(() -> {
        Context context = itemView.getContext();
        Drawable drawable = BuildersKt.getDrawable(context, R.drawable.ripple_button_small_stroked3);
        return drawable == null ? new ColorDrawable() : drawable;
    });

    /**
     * Both colours come from theme attributes, so they follow the theme of the item view's context
     * at first access.
     */
    private final Lazy<Integer> accentTextColor = LazyKt.lazy(() -> {
        Context context = itemView.getContext();
        return BuildersKt.getColorFromAttr(context, R.attr.accent_text);
    });

    private final Lazy<Integer> textColor = LazyKt.lazy(() -> {
        Context context = itemView.getContext();
        return BuildersKt.getColorFromAttr(context, R.attr.content_text);
    });

    private ItemClickListener listener;

    public CategoryViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(CostInfo item) {
        View itemView = this.itemView;

        Section section = (Section) item;

        // Checked sections get the accent pair and unchecked ones the stroked background with
        // content text colour. Both are set on every bind, so a recycled chip does not keep the
        // previous item's state.
        Drawable background = section.getChecked() ? (Drawable) accentDrawable.getValue() : (Drawable) strokedDrawable.getValue();
        int textColor = section.getChecked() ? (Integer) accentTextColor.getValue() : (Integer) this.textColor.getValue();

        TextView nameTextView = itemView.findViewById(R.id.tv_category_name);
        nameTextView.setText(section.getName());
        nameTextView.setTextColor(textColor);
        nameTextView.setBackground(background);

        itemView.setOnClickListener(new DebouncedClickListener(400) {
                                        @Override
                                        public void onClicked(View v) {
                                            // The listener field is read at click time, so a null
                                            // listener turns the click into a no-op.
                                            if (listener != null)
                                                listener.onItemClick(section);
                                        }
                                    }
        );
    }

    @Override
    public void setListener(Object listener) {
        this.listener = (ItemClickListener) listener;
    }
}
