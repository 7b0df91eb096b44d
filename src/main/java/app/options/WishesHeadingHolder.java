/*
 * Binds a heading row of the wishes list. The item is cast to TariffOption, its name goes into
 * wishes_header, and wishes_required is shown only when the option is required. Listeners passed
 * to setListener are ignored.
 */
package app.options;

import android.view.View;
import android.widget.TextView;

import app.address.CostInfo;
import app.tariff.TariffOption;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

import list.adapter.BaseItemViewHolder;

public final class WishesHeadingHolder extends BaseItemViewHolder {
    public WishesHeadingHolder(final View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
    }

    @Override
    public final void setListener(final Object o) {
    }

    @Override
    public final void bind(final CostInfo item) {
        final View itemView = this.itemView;
        // An item that is not a TariffOption throws ClassCastException here.
        final TariffOption tariffOption = (TariffOption) item;
        ((TextView) itemView.findViewById(R.id.wishes_header)).setText(tariffOption.name);
        final TextView textView = (TextView) itemView.findViewById(R.id.wishes_required);
        Intrinsics.checkNotNullExpressionValue(textView, "wishes_required");
        // GONE rather than INVISIBLE, so a non-required heading takes no space for the label.
        textView.setVisibility(tariffOption.required ? View.VISIBLE : View.GONE);

    }
}
