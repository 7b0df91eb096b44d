/*
 * Scroll listener that asks a subclass to load the next page when the end of a linearly laid out
 * list comes into view. It does nothing while a load is in progress or after the last page has
 * been reached.
 */
package list.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract boolean isLastPage();

    public abstract boolean isLoading();

    public abstract void loadNextPage();

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        int totalItemCount = this.layoutManager.getItemCount();
        int visibleItemCount = this.layoutManager.getChildCount();
        int firstVisibleItem = this.layoutManager.findFirstVisibleItemPosition();
        // Fires when the last visible position reaches the item count. For example, with 20 items,
        // first visible 15 and 5 visible, 15 + 5 >= 20 triggers a load. A first position of -1
        // (nothing laid out) never triggers. The check runs on every scroll event, so isLoading
        // should report true as soon as loadNextPage starts, or the load will be requested again.
        if (!isLoading() && !isLastPage() && visibleItemCount + firstVisibleItem >= totalItemCount && firstVisibleItem >= 0) {
            loadNextPage();
        }
    }
}
