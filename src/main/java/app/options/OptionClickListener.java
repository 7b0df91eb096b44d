/*
 * Handles clicks on one tariff option row in the wishes list, with behaviour picked by mode. Mode
 * 0 lowers the option's count and mode 1 raises it up to maxQuantity. Mode 2, set by the
 * three-argument constructor, toggles the sw_status switch and sets count to 1 or 0. When a change
 * happens, the holder's listener, if set, gets onWishChanged with the option.
 */
package app.options;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.tariff.TariffOption;

import com.calrinor.client.R;

import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * 0 decrements, 1 increments, and any other value toggles the switch.
     */
    public final int mode;
    public final View view;
    public final TariffOption option;
    public final WishesViewHolder holder;

    public OptionClickListener(final TariffOption option, final View view, final WishesViewHolder holder, final int mode) {
        this.mode = mode;
        this.option = option;
        this.view = view;
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0:
                final TariffOption $option = this.option;
                final View $this_with = this.view;
                final WishesViewHolder holder = this.holder;
                Intrinsics.checkNotNullParameter($option, "$option");
                Intrinsics.checkNotNullParameter($this_with, "$this_with");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Count never drops below 0. At 0 the text is only reset to "0" and the listener
                // is not told. From count 2, the text becomes "1" and count becomes 1.
                if ($option.count > 0) {
                    ((TextView) $this_with.findViewById(R.id.tv_count)).setText(String.valueOf($option.count - 1));
                    // The text is written from count - 1 before the decrement, so text and field
                    // end up equal.
                    --$option.count;
                    final View itemView = holder.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
                    // bindButtons is called again with the updated option after the count changes.
                    holder.bindButtons(itemView, $option);
                    final WishesViewHolder.OnWishesUpdatedListener listener = holder.listener;
                    if (listener != null) {
                        // The adapter position is read but not used.
                        holder.getAdapterPosition();
                    }
                    if (listener != null) {
                        listener.onWishChanged($option);
                    }
                } else {
                    ((TextView) $this_with.findViewById(R.id.tv_count)).setText("0");
                }
                return;
            case 1:
                final TariffOption $option2 = this.option;
                final View $this_with2 = this.view;
                final WishesViewHolder holder2 = this.holder;
                Intrinsics.checkNotNullParameter($option2, "$option");
                Intrinsics.checkNotNullParameter($this_with2, "$this_with");
                Intrinsics.checkNotNullParameter(holder2, "this$0");
                // The count is capped at maxQuantity: with count 3 and max 3, the click changes
                // nothing and no listener is told.
                if ($option2.count < $option2.maxQuantity) {
                    ((TextView) $this_with2.findViewById(R.id.tv_count)).setText(String.valueOf($option2.count + 1));
                    ++$option2.count;
                    final View itemView2 = holder2.itemView;
                    Intrinsics.checkNotNullExpressionValue(itemView2, "itemView");
                    holder2.bindButtons(itemView2, $option2);
                    final WishesViewHolder.OnWishesUpdatedListener listener2 = holder2.listener;
                    if (listener2 != null) {
                        holder2.getAdapterPosition();
                    }
                    if (listener2 != null) {
                        listener2.onWishChanged($option2);
                    }
                }
                return;
            default:
                final View $this_with3 = this.view;
                final TariffOption $option3 = this.option;
                final WishesViewHolder this0 = this.holder;
                Intrinsics.checkNotNullParameter($this_with3, "$this_with");
                Intrinsics.checkNotNullParameter($option3, "$option");
                Intrinsics.checkNotNullParameter(this0, "this$0");
                ((SwitchCompat) $this_with3.findViewById(R.id.sw_status)).setChecked(!((SwitchCompat) $this_with3.findViewById(R.id.sw_status)).isChecked());
                // The switch is flipped first, so count follows its new state. Unlike modes 0 and
                // 1, bindButtons is not called here.
                $option3.count = (((SwitchCompat) $this_with3.findViewById(R.id.sw_status)).isChecked() ? 1 : 0);
                final WishesViewHolder.OnWishesUpdatedListener listener3 = this0.listener;
                if (listener3 != null) {
                    this0.getAdapterPosition();
                }
                if (listener3 != null) {
                    listener3.onWishChanged($option3);
                }
        }
    }

    /**
     * This three-argument form always gives mode 2, the switch toggle.
     */
    public OptionClickListener(final View view, final TariffOption option, final WishesViewHolder holder) {
        this.mode = 2;
        this.view = view;
        this.option = option;
        this.holder = holder;
    }
}
