package ui.paging;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function0;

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
    public final Function0<Unit> retry;

    public LoadStateViewHolder(View itemView, Function0<Unit> retry) {
        super(itemView);
        this.retry = retry;
    }
}
