/*
 * Click handler for the tracking screen whose id decides whether the info view is shown or hidden,
 * with the choice saved under PREF_CLOSED_ADDITIONAL_TEXT. Ids 0 and 2 write false and make the
 * info visible. Id 1 and any other id write true and hide it.
 */
package app.tracking;

import android.view.View;

import com.calrinor.client.ui.tracking.TrackingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TrackingClickListener implements View.OnClickListener {
   public final int id;
   public final TrackingActivity activity;

   public TrackingClickListener(TrackingActivity activity, int id) {
      this.id = id;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      TrackingActivity activity;
      switch(this.id) {
      case 0:
         activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // The preference is written before the view changes, and the pairs always match: false
         // goes with visible and true with hidden.
         activity.getPrefs().putBoolean("PREF_CLOSED_ADDITIONAL_TEXT", false);
         activity.setInfoVisible(true);
         break;
      case 1:
         activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.getPrefs().putBoolean("PREF_CLOSED_ADDITIONAL_TEXT", true);
         activity.setInfoVisible(false);
         break;
      case 2:
         activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.getPrefs().putBoolean("PREF_CLOSED_ADDITIONAL_TEXT", false);
         activity.setInfoVisible(true);
         break;
      default:
         activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         activity.getPrefs().putBoolean("PREF_CLOSED_ADDITIONAL_TEXT", true);
         activity.setInfoVisible(false);
      }

   }
}
