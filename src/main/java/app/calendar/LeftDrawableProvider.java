/*
 * Supplies bg_accent_right_date, resolved from the item view's context through g0_2.H.
 * DayViewHolder uses it as the lazy initializer for its rightDrawable$delegate.
 */
package app.calendar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.calrinor.client.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import eventloop.g0_2;

public final class LeftDrawableProvider extends Lambda implements Function0 {

    public final View itemView;

    public LeftDrawableProvider(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public final Drawable invoke() {
        // The context is read when the lazy value is first needed, not when the provider is built,
        // so the drawable comes from the context the view has at that time.
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        return g0_2.H(context, R.drawable.bg_accent_right_date);
    }
}
