/*
 * Click listener that runs the holder's retry function; the interval is passed unchanged to
 * DebouncedClickListener.
 */
package ui.paging;

import android.view.View;

import viewutil.DebouncedClickListener;

public final class RetryClickListener extends DebouncedClickListener {
    public final LoadStateViewHolder holder;

    @Override
    public final void onClicked(View v) {
        holder.retry.invoke();
    }

    public RetryClickListener(long intervalMillis, LoadStateViewHolder holder) {
        super(intervalMillis);
        this.holder = holder;
    }
}
