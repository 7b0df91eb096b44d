package ui.paging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import hk.a_2;

import kotlin.Unit;

/**
 * View holder for showing the load state and retrying an action on failure.
 *
 * @param itemView The inflated layout.
 * @param retry The action to execute when 'retry' is clicked.
 */
public final class LoadStateViewHolder extends RecyclerView.ViewHolder {
    /**
     * RetryClickListener reads this field when clicked, so every click runs the same action.
     */
    public final a_2<Unit> retry;

    public LoadStateViewHolder(View itemView, a_2<Unit> retry) {
        super(itemView);
        this.retry = retry;
    }
}
