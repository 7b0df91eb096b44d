/*
 * Paging footer or header that shows load progress and a retry control. The retry function given
 * to the constructor is handed to every view holder, and each bind attaches a new
 * RetryClickListener with a 400 ms interval that invokes it.
 */
package ui.paging;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;

import kotlin.jvm.functions.Function0;

import androidx.paging.LoadState;

import kotlin.Unit;

public final class LoadStateAdapter extends androidx.paging.LoadStateAdapter<RecyclerView.ViewHolder> {
    public final Function0<Unit> retry;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, LoadState loadState) {
        LoadStateViewHolder viewHolder = (LoadStateViewHolder) holder;
        View itemView = viewHolder.itemView;
        // While loading, only the progress bar is visible; in any other state the message and
        // retry button show instead.
        boolean loading = loadState instanceof LoadState.Loading;
        TextView messageView = itemView.findViewById(R.id.message_tv_load_state);
        messageView.setVisibility(!loading ? View.VISIBLE : View.GONE);
        ProgressBar progressBar = itemView.findViewById(R.id.progress_bar_load_state);
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        Button tryAgainButton = itemView.findViewById(R.id.try_again_btn_load_state);
        tryAgainButton.setVisibility(!loading ? View.VISIBLE : View.GONE);
        // Only an Error state sets the message text: the error is passed to e0.J and the result is
        // used as a string resource id, while other states keep the text already in the view.
        if (loadState instanceof LoadState.Error) {
            ((TextView) itemView.findViewById(R.id.message_tv_load_state))
                    .setText(itemView.getContext().getString(eventloop.g0_2.e0.J(((LoadState.Error) loadState).getError())));
        }
        ((Button) itemView.findViewById(R.id.try_again_btn_load_state))
                .setOnClickListener(new RetryClickListener(400L, viewHolder));
    }

    public LoadStateAdapter(Function0<Unit> retry) {
        super();
        this.retry = retry;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, LoadState loadState) {
        // attachToRoot is false because RecyclerView adds the view itself.
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.load_state, parent, false);
        return new LoadStateViewHolder(view, retry);
    }
}
