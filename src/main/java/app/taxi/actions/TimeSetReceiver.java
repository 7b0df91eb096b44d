/*
 * Broadcast receiver that reacts to a change of the system clock. It starts pingRequestBlock for
 * the activity's current view model on the IO dispatcher through g0_2.h0.
 */
package app.taxi.actions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calrinor.client.ui.main.taxi.MainTaxiActivity;

import java.util.Objects;

import eventloop.g0_2;
import kotlinx.coroutines.Dispatchers;

public final class TimeSetReceiver extends BroadcastReceiver {
    public final MainTaxiActivity activity;

    public TimeSetReceiver(MainTaxiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any other action is ignored; getAction may return null, which Objects.equals treats as
        // no match.
        if (Objects.equals(intent.getAction(), Intent.ACTION_TIME_CHANGED)) {
            MainTaxiViewModel viewModel = activity.getViewModel();
            g0_2.h0(g0_2.Z(viewModel), Dispatchers.getIO(), 0, PingRequestCoroutineKt.pingRequestBlock(viewModel), 2);
        }
    }

}
