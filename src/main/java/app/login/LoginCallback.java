/*
 * Handles results for the login screen, with kind choosing the behaviour. As an
 * ActivityResultCallback it reads a picked phone number. As an OnSuccessListener it handles a
 * location, a success that triggers registration of the SMS code receiver, or a PendingIntent to
 * launch. It writes into fields of LoginActivity and calls its presenter and launchers, so each
 * instance acts on the activity passed at construction.
 */
package app.login;

import android.app.PendingIntent;
import android.content.IntentFilter;
import android.location.Location;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.IntentSenderRequest;
import androidx.fragment.app.Fragment;

import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.LoginPresenter;
import com.calrinor.client.ui.login.phone.LoginPhoneFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;


import kotlin.text.Regex;
import kotlin.text.StringsKt;


import kotlin.collections.CollectionsKt;

import timber.log.Timber;

public final class LoginCallback implements OnSuccessListener, ActivityResultCallback {
    // Selects which task result this listener handles.
    public final int kind;
    public final LoginActivity activity;

    @Override
    public final void onActivityResult(Object o) {
        LoginActivity activity = this.activity;
        ActivityResult result = (ActivityResult) o;
        try {
            String credential = com.google.android.gms.auth.api.identity.Identity.getSignInClient(activity).getPhoneNumberFromIntent(result.getData());
            List<Fragment> fragments = activity.getNavHostFragment().getChildFragmentManager().getFragments();
            // Only the last fragment in the nav host is checked; if it is not a
            // LoginPhoneFragment, the number is dropped.
            Object first = CollectionsKt.lastOrNull(fragments);
            LoginPhoneFragment phone;
            if (first instanceof LoginPhoneFragment) {
                phone = (LoginPhoneFragment) first;
            } else {
                phone = null;
            }
            if (phone != null) {
                String text = StringsKt.trim(credential).toString();
                // Trims the number, strips every run of non-digits, stores the result on the
                // activity and shows it; for example, "+1 (555) 010-2030" becomes "15550102030".
                phone.setPhoneNumber(activity.phoneNumber = new Regex("\\D+").replace(text, ""));
            }
        } catch (Exception e) {
            // Any exception while reading or applying the number is logged and not rethrown.
            e.printStackTrace();
            Timber.e("Can't retrieve phone because '" + e.getMessage() + "'");
        }
    }

    @Override
    public final void onSuccess(Object o) {
        switch (kind) {
            case 0:
                {
                    LoginActivity activity = this.activity;
                    Location location = (Location) o;
                    // A null location leaves the stored location and city unchanged.
                    if (location != null) {
                        activity.location = new LatLng(location.getLatitude(), location.getLongitude());
                        activity.getPresenter().fillCity(activity.location);
                    }
                    return;
                }
            case 2:
                {
                    LoginActivity activity = this.activity;
                    // The registered flag is set before the receiver is registered for the
                    // auth_broadcast_sms_code action; the success value is not read.
                    activity.setReceiverRegistered(true);
                    activity.registerReceiver(activity.smsCodeReceiver, new IntentFilter("auth_broadcast_sms_code"));
                    return;
                }
            // Every kind other than 0 and 2 expects a PendingIntent and passes its IntentSender to
            // permissionLauncher.
            default:
                {
                    LoginActivity activity = this.activity;
                    PendingIntent intent = (PendingIntent) o;
                    activity.permissionLauncher.launch(new IntentSenderRequest.Builder(intent.getIntentSender()).build());
                    return;
                }
        }
    }

    public LoginCallback(LoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
