/*
 * Binds one timetable service to a list row: its label, enabled state and checked state go onto a
 * CheckedTextView, and a click on the row goes to DispatchClickListener with this holder and the
 * service.
 */
package app.ui;

import android.view.View;
import android.widget.CheckedTextView;

import com.calrinor.client.R;

import app.address.CostInfo;

import boats.Service;

import runtime.Checks;

import list.adapter.BaseItemViewHolder;
import list.adapter.ItemClickListener;

import app.boats.listeners.DispatchClickListener;

public final class TimetableViewHolder extends BaseItemViewHolder {
   public static final int VIEW_TYPE = 0;
   /**
    * Set by setListener, which casts whatever it receives to ItemClickListener.
    */
   public ItemClickListener boundItem;

   @Override
   public final void bind(CostInfo item) {
      // bind accepts any CostInfo but casts it to Service, so an item of another type fails here
      // with ClassCastException.
      Service service = (Service)item;
      ((CheckedTextView)this.itemView.findViewById(R.id.tv_timetable)).setText(((Service)service).label);
      ((CheckedTextView)this.itemView.findViewById(R.id.tv_timetable)).setEnabled(((Service)service).enabled);
      ((CheckedTextView)this.itemView.findViewById(R.id.tv_timetable)).setChecked(((Service)service).checked);
      // A new click listener is attached on every bind, replacing the one left from the row's
      // previous item.
      this.itemView.setOnClickListener(new DispatchClickListener(this, service, 1));
   }

   public TimetableViewHolder(View itemView) {
      super(itemView);
      Checks.checkNotNull(itemView, "itemView");
   }

   @Override
   public final void setListener(Object item) {
      this.boundItem = (ItemClickListener)item;
   }
}
