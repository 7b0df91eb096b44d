/*
 * Lazy initialiser that resolves the theme's selectableItemBackground attribute from the item
 * view's context and loads it as a drawable.
 */
package list.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.ContextResources;

import kotlin.jvm.functions.Function0;

public final class SelectableBackgroundAction extends Lambda<Drawable> implements Function0<Drawable> {
    public final View itemView;

    public SelectableBackgroundAction(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Drawable invoke() {
        TypedValue typedValue = new TypedValue();
        // resolveRefs is true, so resourceId holds the final drawable resource rather than a theme
        // reference.
        itemView.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        Drawable drawable = ContextResources.getDrawableCompat(context, typedValue.resourceId);
        // Throws if the drawable cannot be loaded, so the failure surfaces on first access of the
        // lazy.
        Intrinsics.checkNotNull(drawable);
        return drawable;
    }
}
