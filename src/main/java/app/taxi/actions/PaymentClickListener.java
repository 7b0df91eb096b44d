/*
 * Debounced click handler for the bonus block that opens PaymentActivity for the profile captured
 * when the listener was built.
 */
package app.taxi.actions;

import viewutil.DebouncedClickListener;

import android.content.Intent;
import android.view.View;

import app.model.Profile;

import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.payment.PaymentActivity;

@SuppressWarnings("ALL")
public final class PaymentClickListener extends DebouncedClickListener {

  private final MainTaxiActivity activity;
  private final Profile user;

  public PaymentClickListener(long i, MainTaxiActivity activity, Profile user) {
    super(i);
    this.activity = activity;
    this.user = user;
  }

  @Override
  public void onClicked(View v) {
    Intent intent = new Intent(this.activity, PaymentActivity.class);
    // arg_enable_bonus is added as true only when paymentBonus is 0; otherwise the extra is left
    // out entirely.
    if (this.user.paymentBonus == 0) {
      intent.putExtra("arg_enable_bonus", true);
    }
    this.activity.startActivity(intent);
  }

}
