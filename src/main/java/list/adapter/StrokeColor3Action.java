/*
 * Lazy initialiser that returns the content_stroke3 theme colour from the item view's context. It
 * is resolved when the lazy is first read, so the view's themed context is used.
 */
package list.adapter;

import android.content.Context;
import android.view.View;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.ContextResources;

import kotlin.jvm.functions.Function0;

public final class StrokeColor3Action extends Lambda<Integer> implements Function0<Integer> {
    public final View itemView;

    public StrokeColor3Action(View itemView) {
        super(0);
        this.itemView = itemView;
    }

    @Override
    public final Integer invoke() {
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        return Integer.valueOf(ContextResources.getAttrColor(context, R.attr.content_stroke3));
    }
}
