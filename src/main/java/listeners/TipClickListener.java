package listeners;

import android.view.View;

import androidx.core.util.Pair;

import app.order3.PriceUnit;
import app.ui.tips.WorkerTipsAdapter;

/**
 * A tap on a tip row: that row becomes the only checked one and the adapter's listener gets the tip.
 */
public final class TipClickListener implements View.OnClickListener {
    public final int position;
    public final WorkerTipsAdapter adapter;
    public final Pair<PriceUnit, Float> tip;

    public TipClickListener(int position, WorkerTipsAdapter adapter, Pair<PriceUnit, Float> tip) {
        this.position = position;
        this.adapter = adapter;
        this.tip = tip;
    }

    @Override
    public void onClick(View view) {
        Boolean[] states = adapter.checkedStates;
        for (int i = 0; i < states.length; i++) {
            states[i] = i == position;
        }
        adapter.notifyDataSetChanged();
        if (adapter.listener != null) {
            adapter.listener.onTipSelected(tip);
        }
    }
}
