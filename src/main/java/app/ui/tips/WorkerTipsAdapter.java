/*
 * Lists tip options as checkable rows, each a pair of a PriceUnit and an amount. Taps go to
 * TipClickListener along with the row position and this adapter. checkedStates runs parallel to
 * tipList and is rebuilt by resetSelection, which the list constructor calls. The no-argument
 * constructor starts with an empty list and an empty array.
 */
package app.ui.tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;

import app.order3.PriceUnit;

import extensions.ViewExtensions;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import listeners.TipClickListener;

import androidx.core.util.Pair;

public final class WorkerTipsAdapter extends RecyclerView.Adapter<WorkerTipsAdapter.TipViewHolder> {
    public List<? extends Pair<PriceUnit, Float>> tipList = (List) EmptyList.INSTANCE;
    /**
     * Must have at least tipList.size() entries, because onBindViewHolder indexes it by row
     * position; resetSelection restores that after tipList changes.
     */
    public Boolean[] checkedStates = new Boolean[0];
    public TipListener listener;
    public String currency = "";

    public interface TipListener {
        void onTipSelected(Pair<PriceUnit, Float> tip);
    }

    public static final class TipViewHolder extends RecyclerView.ViewHolder {
        public TipViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
        }
    }

    public WorkerTipsAdapter() {
    }

    public WorkerTipsAdapter(List<? extends Pair<PriceUnit, Float>> tipList, TipListener listener) {
        this();
        Intrinsics.checkNotNullParameter(tipList, "tipList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.tipList = tipList;
        this.listener = listener;
        resetSelection();
    }

    public final void resetSelection() {
        // Every row starts unchecked, and notifyDataSetChanged redraws all rows so the cleared
        // states show.
        this.checkedStates = new Boolean[this.tipList.size()];
        int length = this.checkedStates.length;
        for (int i = 0; i < length; i++) {
            this.checkedStates[i] = Boolean.valueOf(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(TipViewHolder tipViewHolder, int i) {
        TipViewHolder tipViewHolder2 = tipViewHolder;
        Pair tip = (Pair) this.tipList.get(i);
        // MONEY amounts use the symbol for the current currency; every other unit is shown as a
        // percent sign.
        String unit = tip.first == PriceUnit.MONEY ? ViewExtensions.INSTANCE.getCurrencySymbol(tipViewHolder2.itemView.getContext(), this.currency) : "%";
        Float value = (Float) tip.second;
        // A null amount shows as 0.
        float amount = value == null ? 0.0F : value;
        // Example: 10.0 truncates to 10 and matches, so it prints as 10; 2.5 truncates to 2, does
        // not match, and prints as 2.5.
        long whole = (long) amount;
        // Whole amounts are shown without a fractional part
        String format = amount == whole ? String.format("%d", whole) : String.format("%s", amount);
        ((CheckedTextView) tipViewHolder2.itemView.findViewById(R.id.tv_worker_tip)).setText(tipViewHolder2.itemView.getContext().getString(R.string.tip_selector_percent, new Object[]{format, unit}));
        // A null entry counts as unchecked.
        Boolean checked = this.checkedStates[i];
        ((CheckedTextView) tipViewHolder2.itemView.findViewById(R.id.tv_worker_tip)).setChecked(checked != null ? checked.booleanValue() : false);
        ((CheckedTextView) tipViewHolder2.itemView.findViewById(R.id.tv_worker_tip)).setOnClickListener(new TipClickListener(i, this, tip));
    }

    @Override
    public final int getItemCount() {
        return this.tipList.size();
    }

    @Override
    public final TipViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "viewGroup");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_worker_tips, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "from(viewGroup.context).\u2026r_tips, viewGroup, false)");
        return new TipViewHolder(inflate);
    }
}
