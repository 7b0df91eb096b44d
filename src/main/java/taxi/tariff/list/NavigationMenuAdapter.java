/*
 * Drives the navigation drawer list: each DrawerMenuItem becomes an inflated item_navigation row
 * with a title, an optional subtitle and a click handler. Callers replace items and then call
 * refresh, since assigning the field alone does not notify the RecyclerView. Clicks go straight to
 * the listener passed to the constructor, which is called without a null check.
 */
package taxi.tariff.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.drawer.DrawerMenuItem;

import com.calrinor.client.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

import viewutil.DebouncedClickListener;

public final class NavigationMenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so getItemCount returns 0 before any menu is supplied.
     */
    public List<DrawerMenuItem> items = CollectionsKt.emptyList();
    public final Listener listener;

    public interface Listener {
        void onItemClick(DrawerMenuItem drawerMenuItem);
    }

    public final class MenuItemHolder extends RecyclerView.ViewHolder {
        public MenuItemHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        MenuItemHolder menuItemHolder = (MenuItemHolder) holder;
        final DrawerMenuItem drawerMenuItem = this.items.get(i);
        View view = menuItemHolder.itemView;
        // Items with id 9 use a fixed literal title; every other item treats title as a string
        // resource id.
        String str = drawerMenuItem.id == 9 ? "Политика" : view.getContext().getString(drawerMenuItem.title);
        ((AppCompatTextView) view.findViewById(R.id.tv_title)).setText(str);
        ((AppCompatTextView) view.findViewById(R.id.tv_subtitle)).setText(drawerMenuItem.subTitle);
        AppCompatTextView appCompatTextView = (AppCompatTextView) view.findViewById(R.id.tv_subtitle);
        // An empty subtitle hides the view with GONE, so the row takes no space for it.
        appCompatTextView.setVisibility(drawerMenuItem.subTitle.length() > 0 ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new DebouncedClickListener(400L) {
            @Override
            public final void onClicked(View v) {
                // Invoked without a null check, so the constructor must receive a non-null
                // listener.
                NavigationMenuAdapter.this.listener.onItemClick(drawerMenuItem);
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false lets the RecyclerView attach the row itself while the parent still
        // supplies layout params.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_navigation, viewGroup, false);
        return new MenuItemHolder(inflate);
    }

    public NavigationMenuAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Redraws every row after items was replaced.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }
}
