/*
 * RecyclerView adapter that shows a list of Specialization items as rows inflated from
 * item_shop_specialization. Binding puts each item's name and checked flag into a CheckedTextView,
 * picks an icon, and attaches a DispatchClickListener built from the adapter and the item. The
 * list is held by reference and read on every bind and item count, and the no-argument constructor
 * starts with an empty list and no listener.
 */
package app.shop;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.boats.listeners.DispatchClickListener;
import app.catalog.Specialization;

import kotlin.collections.EmptyList;

import com.calrinor.client.R;

import format.PriceFormatter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class SpecializationAdapter extends RecyclerView.Adapter {

    public List<Specialization> specializations;

    public OnSpecializationClickListener listener;

    public static final class SpecializationViewHolder extends RecyclerView.ViewHolder {
        public SpecializationViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }

    public SpecializationAdapter() {
        this.specializations = EmptyList.INSTANCE;
    }

    public SpecializationAdapter(List<Specialization> specializations, OnSpecializationClickListener listener) {
        this();
        Intrinsics.checkNotNullParameter(specializations, "specializationList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.specializations = specializations;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches rows itself; the parent is still
        // passed so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_specialization, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf\u2026alization, parent, false)");
        return new SpecializationViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates SpecializationViewHolder.
        SpecializationViewHolder specializationHolder = (SpecializationViewHolder) holder;
        Specialization specialization = this.specializations.get(position);
        ((CheckedTextView) specializationHolder.itemView.findViewById(R.id.tv_name)).setText(specialization.name);
        ((CheckedTextView) specializationHolder.itemView.findViewById(R.id.tv_name)).setChecked(specialization.checked);
        // Icon order: the item whose name equals the localized specialization_all string always
        // gets the fixed "all" drawable, even with a logo; otherwise a non-empty logo URI is
        // loaded with plholder_tariff as placeholder and error image, and an empty logo falls back
        // to specialization_unknown. logo must be non-null, since length() is called on it.
        if (Intrinsics.areEqual(specialization.name, specializationHolder.itemView.getContext().getString(R.string.specialization_all))) {
            ((ImageView) specializationHolder.itemView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.specialization_all);
        } else if (!(specialization.logo.length() == 0)) {
            PriceFormatter.with(specializationHolder.itemView.getContext()).load(Uri.parse(specialization.logo)).placeholder(R.drawable.plholder_tariff).error(R.drawable.plholder_tariff).into((ImageView) specializationHolder.itemView.findViewById(R.id.iv_icon));
        } else {
            ((ImageView) specializationHolder.itemView.findViewById(R.id.iv_icon)).setImageResource(R.drawable.specialization_unknown);
        }
        // Set on every bind so a recycled row never keeps the previous item's click handler.
        specializationHolder.itemView.setOnClickListener(new DispatchClickListener(this, specialization, 21));
    }

    @Override
    public final int getItemCount() {
        return this.specializations.size();
    }

    public interface OnSpecializationClickListener {
        void onSpecializationSelected(Specialization specialization);
    }
}
