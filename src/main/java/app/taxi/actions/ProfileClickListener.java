/*
 * Debounced click handler for the drawer header that opens ProfileActivity for an authorized
 * profile and LoginActivity otherwise, using the profile captured at construction, and then closes
 * the drawer.
 */
package app.taxi.actions;

import viewutil.DebouncedClickListener;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.model.Profile;

import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.profile.ProfileActivity;

@SuppressWarnings("ALL")
public final class ProfileClickListener extends DebouncedClickListener {

  private final MainTaxiActivity activity;
  private final Profile user;

  public ProfileClickListener(long i, Profile user, MainTaxiActivity activity) {
    super(i);
    this.user = user;
    this.activity = activity;
  }

  @Override
  public void onClicked(View v) {
    Intent intent;
    if (this.user.authorized) {
      intent = new Intent(this.activity, ProfileActivity.class);
    } else {
      intent = new Intent(this.activity, LoginActivity.class);
    }
    intent.putExtra("arg_no_authorization_profile", true);
    // Only the login path gets true here; the other two extras are always true.
    intent.putExtra("arg_is_back_to_main", !this.user.authorized);
    intent.putExtra("arg_allow_back_action", true);

    this.activity.startActivity(intent);
    // Zero for both animations turns off the transition, so the new screen appears at once.
    this.activity.overridePendingTransition(0, 0);

    DrawerLayout drawerLayout = (DrawerLayout) this.activity
        .findViewCached(R.id.drawer_layout);
    // The null check lets this run even where drawer_layout is not found.
    if (drawerLayout != null) {
      drawerLayout.close();
    }
  }

}
