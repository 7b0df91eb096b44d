/*
 * Click handler for MainTaxiActivity dialog buttons, where the action code fixed at construction,
 * not the which index, decides what a click does. Code 0 starts the view model's
 * first-city-location job and dismisses the dialog, 1 asks for location permissions, 2 opens the
 * system location settings, and any other code records that location should not be requested again
 * and cancels the dialog.
 */
package app.taxi.actions;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.core.app.ActivityCompat;

import com.calrinor.client.data.const_.AppConstants;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;

import eventloop.AppExtensions;
import eventloop.MainDispatchers;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

@SuppressWarnings("ALL")
public final class DialogActionListener implements DialogInterface.OnClickListener {

  private final MainTaxiActivity activity;

  private final int action;

  public DialogActionListener(MainTaxiActivity activity, int action) {
    this.activity = activity;
    this.action = action;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (action) {
      case 0:
          MainTaxiActivity mainActivity = this.activity;
          int i = MainTaxiActivity.DEFAULT_VALUE;
          Intrinsics.checkNotNullParameter(mainActivity, "this$0");
          Intrinsics.checkNotNullParameter(dialog, "dialog");
          MainTaxiViewModel mainTaxiViewModel = mainActivity.getViewModel();
          AppExtensions.launch(AppExtensions.toViewModelScope(mainTaxiViewModel), MainDispatchers.dispatcher, 0, PrepareFirstCityLocationCoroutineKt.prepareFirstCityLocationBlock(mainTaxiViewModel), 2);
          dialog.dismiss();
        break;
      case 1:
        MainTaxiActivity activity = this.activity;
        int i2 = MainTaxiActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Objects.requireNonNull(AppConstants.INSTANCE);
        // The permission result comes back to the activity's onRequestPermissionsResult under
        // request code 5702.
        ActivityCompat.requestPermissions(activity, AppConstants.locationPermissions, 5702);
        break;
      case 2:
        MainTaxiActivity context = this.activity;
        int i3 = MainTaxiActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(context, "this$0");
        context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
        break;
      default:
        MainTaxiActivity mainTaxiActivity = this.activity;
        int i4 = MainTaxiActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(mainTaxiActivity, "this$0");
        // Stores DONT_REQUEST_LOCATION as true in the preferences; cancel, unlike dismiss, also
        // fires any cancel listener set on the dialog.
        mainTaxiActivity.getPrefs().putBoolean("DONT_REQUEST_LOCATION", true);
        dialog.cancel();
        break;
    }
  }

}
