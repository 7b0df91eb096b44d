/*
 * Displays one profile settings row: bind fills the name and value texts from a
 * ProfileSettingItem, puts its icon before the name and, for most kinds, an arrow after the value.
 * Clicks go to whichever ItemClickListener setListener last stored, looked up at click time.
 */
package app.profile.settings;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;

import app.address.CostInfo;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;
import viewutil.DebouncedClickListener;
import util.ViewUtils;

public final class ProfileSettingViewHolder extends BaseItemViewHolder {
    /**
     * Read on each click rather than captured in bind, so it can be set or replaced after binding;
     * while it is null, clicks do nothing.
     */
    public ItemClickListener presenter;
    public final Lazy arrowDrawable;

    @Override
    public final void bind(CostInfo cost) {
        View view = itemView;
        // Any other CostInfo implementation throws ClassCastException here; an icon of 0 leaves
        // the name without a start drawable.
        ProfileSettingItem item = (ProfileSettingItem) cost;
        ((TextView) view.findViewById(R.id.tv_setting_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_setting_value)).setText(item.text);
        ((TextView) view.findViewById(R.id.tv_setting_name)).setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        ProfileItemType type = item.type;
        // Every item except logout, delete and e-mail shows a trailing arrow.
        Drawable drawable = type != ProfileItemType.LOGOUT && type != ProfileItemType.DELETE && type != ProfileItemType.EMAIL ? (Drawable) arrowDrawable.getValue() : null;
        ((TextView) view.findViewById(R.id.tv_setting_value))
                .setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        // A new listener is installed on every bind, so a click always reports the item from the
        // latest bind.
        view.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public final void onClicked(View v) {
                Intrinsics.checkNotNullParameter(v, "v");
                ItemClickListener listener = presenter;
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
    }

    public ProfileSettingViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // The arrow is loaded on first use and then reused for every later bind of this holder.
        arrowDrawable = (Lazy) LazyKt.lazy(() -> {
            Context context = itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
            return ViewUtils.getDrawableCompat(context, com.calrinor.client.R.drawable.arrow_right);
        });
    }

    @Override
    public final void setListener(Object presenter) {
        // A non-null object that is not an ItemClickListener throws ClassCastException; null
        // clears the listener.
        this.presenter = (ItemClickListener) presenter;
    }
}
