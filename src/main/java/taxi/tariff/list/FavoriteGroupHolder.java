/*
 * Binds a tariff group row: it sets the group name, a stroked ripple background and the content
 * text colour, and reports clicks on the row with the bound group. Drawables and colours are
 * wrapped in lazy values created in the constructor, so each holder loads a resource only on the
 * first getValue and reuses it for later binds. Clicks reach the listener only after setListener
 * has supplied a non-null one.
 */
package taxi.tariff.list;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckedTextView;

import app.address.CostInfo;
import app.tariff.TariffGroup;

import com.calrinor.client.R;

import kotlin.Lazy;
import kotlin.LazyKt;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import viewutil.DebouncedClickListener;

import util.ContextUtils;

public final class FavoriteGroupHolder extends BaseItemViewHolder {
    public ItemClickListener listener;
    /**
     * Lazy fields belong to one holder instance, so a loaded value is cached per row view, not
     * shared between holders.
     */
    public final Lazy<Drawable> accentRipple;
    public final Lazy<Integer> accentTextColor;
    public final Lazy<Integer> contentTextColor;
    public final Lazy<Drawable> strokedRipple;

    @Override
    public final void bind(CostInfo costInfo) {
        final FavoriteGroupHolder favoriteGroupHolder = this;
        final TariffGroup tariffGroup = (TariffGroup) costInfo;
        View view = this.itemView;
        // The first bind triggers both loads below; later binds reuse the cached drawable and
        // colour.
        Drawable drawable = (Drawable) strokedRipple.getValue();
        int intValue = ((Number) contentTextColor.getValue()).intValue();
        ((CheckedTextView) view.findViewById(R.id.tv_group_name)).setText(tariffGroup.name);
        ((CheckedTextView) view.findViewById(R.id.tv_group_name)).setTextColor(intValue);
        ((CheckedTextView) view.findViewById(R.id.tv_group_name)).setBackground(drawable);
        // Replaced on each bind so the click always reports the group most recently bound to this
        // row.
        view.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public final void onClicked(View v) {
                ItemClickListener itemClickListener = favoriteGroupHolder.listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(tariffGroup);
                }
            }
        });
    }

    public FavoriteGroupHolder(View view) {
        super(view);
        // A null from loadDrawable becomes an empty ColorDrawable, so getValue on either ripple
        // never yields null.
        this.accentRipple = LazyKt.lazy(() -> {
            Drawable drawable = ContextUtils.loadDrawable(view.getContext(), R.drawable.ripple_button_small_accent);
            return drawable == null ? new ColorDrawable() : drawable;
        });
        this.strokedRipple = LazyKt.lazy(() -> {
            Drawable drawable = ContextUtils.loadDrawable(view.getContext(), R.drawable.ripple_button_small_stroked3);
            return drawable == null ? new ColorDrawable() : drawable;
        });
        // Colours are resolved from theme attributes of the view's context when first read, so
        // they follow the theme the view was inflated with.
        this.accentTextColor = LazyKt.lazy(() -> ContextUtils.getColorFromAttr(view.getContext(), R.attr.accent_text));
        this.contentTextColor = LazyKt.lazy(() -> ContextUtils.getColorFromAttr(view.getContext(), R.attr.content_text));
    }

    @Override
    public final void setListener(Object listener) {
        this.listener = (ItemClickListener) listener;
    }
}
