/*
 * Supplies bg_accent_single_date, resolved from the item view's context through g0_2.H.
 * DayViewHolder uses it as the lazy initializer for the background of a day selected on its own.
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

public final class SingleDrawableProvider extends Lambda implements Function0 {

    public final View itemView;

    public SingleDrawableProvider(View view) {
        super(0);
        this.itemView = view;
    }

    @Override
    public final Drawable invoke() {
        // Runs only once per holder, because the Lazy that wraps this provider caches the returned
        // drawable.
        Context context = this.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        return g0_2.H(context, R.drawable.bg_accent_single_date);
    }
}
