/*
 * Debounced click handler that opens OrdersActivity from the main screen with a plain intent
 * carrying no extras; the long argument goes to the DebouncedClickListener constructor.
 */
package app.taxi.actions;

import viewutil.DebouncedClickListener;

import android.content.Intent;
import android.view.View;

import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.orders.OrdersActivity;

@SuppressWarnings("ALL")
public final class OrdersClickListener extends DebouncedClickListener {

  private final MainTaxiActivity activity;

  public OrdersClickListener(long i, MainTaxiActivity activity) {
    super(i);
    this.activity = activity;
  }

  @Override
  public void onClicked(View v) {
    Intent intent = new Intent(this.activity, OrdersActivity.class);
    this.activity.startActivity(intent);
  }

}
