/*
 * Shows a list of BoatDetails as CheckedTextView rows in a RecyclerView, with one row per entry in
 * boats. onCreateViewHolder builds and styles each row view and keeps the latest one in
 * checkedView. onBindViewHolder fills that row with the boat's name and a DispatchClickListener
 * tied to this adapter and that boat. The two-argument constructor supplies the list and the
 * OnBoatClickListener, while the no-argument one leaves boats empty and listener null.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.R;

import boats.BoatDetails;
import kotlin.jvm.internal.Intrinsics;
import app.boats.listeners.DispatchClickListener;
import eventloop.g0_2;
import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class BoatListAdapter extends RecyclerView.Adapter<BoatListAdapter.BoatViewHolder> {
    public CheckedTextView checkedView;
    public OnBoatClickListener listener;
    public ArrayList boats = new ArrayList();

    public BoatListAdapter() {}

    public BoatListAdapter(List<BoatDetails> boatList, OnBoatClickListener listener) {
        this();
        Intrinsics.checkNotNullParameter(boatList, "boatList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Copies boatList into a new mutable list, so the adapter's rows do not follow later
        // changes to the caller's list.
        this.boats = (ArrayList) CollectionsKt.toMutableList(boatList);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return boats.size();
    }

    @Override
    public void onBindViewHolder(BoatViewHolder holder, int position) {
        View view = holder.itemView;
        BoatDetails boat = (BoatDetails) boats.get(position);

        // The cast below relies on the row view being the CheckedTextView that onCreateViewHolder
        // builds.
        String boatName = boat.name;
        ((CheckedTextView) view).setText(boatName);

        // A fresh listener is set on every bind, so a recycled row reports the boat now shown in
        // it rather than the one it held before.
        view.setOnClickListener(new DispatchClickListener(this, boat, 4));
    }

    @Override
    public BoatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        CheckedTextView view = checkedView = new CheckedTextView(parent.getContext());
        Context context = parent.getContext();
        view.setBackground(context == null ? null : g0_2.H(context, R.drawable.bg_timetable_checkable));

        CheckedTextView view3 = checkedView;
        if (view3 != null) {
            Context context2 = parent.getContext();
            view3.setTextColor(context2 == null ? R.color.textColorBlack : g0_2.C(context2, R.attr.content_text));
        }

        CheckedTextView view4 = checkedView;
        if (view4 != null) {
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 16 scaled pixels.
            view4.setTextSize(2, 16f);
        }

        CheckedTextView view5 = checkedView;
        if (view5 != null) {
            int padding = g0_2.G(4);
            int padding2 = g0_2.G(4);
            view5.setPadding(padding, 0, padding2, 0);
        }

        // Falls back to a plain view when no checked view is available.
        View view6 = checkedView;
        if (view6 == null) {
            view6 = new View(parent.getContext());
        }

        return new BoatViewHolder(view6);
    }

    public interface OnBoatClickListener {
        void onBoatClick(BoatDetails boat);
    }

    public static final class BoatViewHolder extends RecyclerView.ViewHolder {
        public BoatViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
        }
    }
}
