/*
 * RecyclerView ListAdapter over CostInfo items. It diffs each submitted list with ItemDiffCallback
 * and creates and types view holders through ItemFactory.ViewHolderFactory. Each
 * BaseItemViewHolder is bound with the shared click listener and one recycled view pool per
 * adapter. addFakeSearch appends an ItemFactory.Footer only when the current list does not contain
 * one.
 */
package list.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.address.CostInfo;

public final class ItemListAdapter extends ListAdapter {
    public ItemClickListener listener;
    /**
     * Created once per adapter and handed to each view holder both at creation and at bind.
     */
    public final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    public static final class ItemDiffCallback extends DiffUtil.ItemCallback {
        @Override
        public final boolean areItemsTheSame(Object oldItem, Object newItem) {
            // Items count as the same when their price types match, so getPriceType acts as the
            // identity key for diffing.
            return ((CostInfo) oldItem).getPriceType() == ((CostInfo) newItem).getPriceType();
        }

        @Override
        public final boolean areContentsTheSame(Object oldItem, Object newItem) {
            // Contents are compared by price string, which works even when a price is null.
            return Intrinsics.areEqual(((CostInfo) oldItem).getPrice(), ((CostInfo) newItem).getPrice());
        }
    }
    public ItemListAdapter(ItemClickListener listener) {
        super(new ItemDiffCallback());
        this.listener = listener;
    }

    public ItemListAdapter() {
        // Passing bit 1 makes the listener default to null.
        this(null, 1, null);
    }

    public /* synthetic */ ItemListAdapter(ItemClickListener listener, int i2, DefaultConstructorMarker marker) {
        this((i2 & 1) != 0 ? null : listener);
    }

    public ItemListAdapter(List<? extends CostInfo> newItems, ItemClickListener listener) {
        this(listener);
        this.listener = listener;
        // An empty list is not submitted, so the adapter keeps its initial empty list.
        if (!newItems.isEmpty()) {
            submitItems(newItems);
        }
    }

    public ItemListAdapter(List list, ItemClickListener listener, int i2, DefaultConstructorMarker marker) {
        this(list, (i2 & 2) != 0 ? null : listener);
    }

    public final void submitItems(List<? extends CostInfo> newList) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        // contains uses equals, so a new Footer matches one already in the list only if Footer's
        // equality compares by value.
        if (getCurrentList().contains(new ItemFactory.Footer())) {
            List<CostInfo> currentList = getCurrentList();
            submitList(currentList.subList(1, currentList.size()));
        }
        submitList((List) newList);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemFactory.ViewHolderFactory viewHolderFactory = ItemFactory.ViewHolderFactory;
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        return viewHolderFactory.createViewHolder(viewType, from, parent, viewPool);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseItemViewHolder baseItemViewHolder = (BaseItemViewHolder) holder;
        // The listener and the pool are set before bind, so bind can use them.
        baseItemViewHolder.setListener(listener);
        baseItemViewHolder.bindViewPool(viewPool);
        Object obj = getCurrentList().get(position);
        Intrinsics.checkNotNullExpressionValue(obj, "currentList[position]");
        baseItemViewHolder.bind((CostInfo) obj);
    }

    @Override
    public final int getItemCount() {
        // The count equals the list size, with no extra rows added.
        return getCurrentList().size() + 0;
    }

    @Override
    public final int getItemViewType(int position) {
        Collection currentList = getCurrentList();
        Intrinsics.checkNotNullExpressionValue(currentList, "currentList");
        // An empty list returns view type 0 without calling get(position).
        if (!currentList.isEmpty()) {
            ItemFactory.ViewHolderFactory viewHolderFactory = ItemFactory.ViewHolderFactory;
            Object obj = getCurrentList().get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "currentList[position]");
            return viewHolderFactory.getViewType((CostInfo) obj);
        }
        return 0;
    }

    public final void addFakeSearch() {
        // Adds a footer only when none is present, so repeated calls still leave a single footer.
        if (!getCurrentList().contains(new ItemFactory.Footer())) {
            List<CostInfo> currentList = getCurrentList();
            Intrinsics.checkNotNullExpressionValue(currentList, "currentList");
            submitItems(CollectionsKt.plus(currentList, CollectionsKt.listOf(new ItemFactory.Footer())));
        }
    }
}
