/*
 * Turns a contact picked from the call dialog into an outgoing intent, choosing the branch by the
 * contact's type string. Office calls and the fallback case open the dialer, and a link opens a
 * viewer. WhatsApp and Telegram are first looked up through PackageManager before their deep link
 * is opened. All intents start from the trip fragment, which also supplies the context and strings
 * for toasts.
 */
package app.tracking.trip;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.trip.TrackingTripFragment;

import app.model3.CityContact;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import ui.dialog.call.CallDialog;

public final class TrackingContactActionHandler implements CallDialog.CallTypeListener {
    /**
     * Supplies the context, string resources and startActivity used by each branch.
     */
    public final TrackingTripFragment tripFragment;

    @Override
    public final void onCallTypeSelected(CityContact contact) {
        // A driver call by ATS does nothing here; every other type is handled below.
        if (!Intrinsics.areEqual(contact.type, "CALL_DRIVER_BY_ATS")) {
            boolean isWhatsApp = Intrinsics.areEqual(contact.type, "CONTACT_TYPE_UNKNOWN_WHATSAPP");
            int installed = 1;
            Fragment fragment;
            Intent intent;
            if (!isWhatsApp) {
                Fragment target;
                Intent dialIntent;
                if (Intrinsics.areEqual(contact.type, "CALL_OFFICE")) {
                    target = this.tripFragment;
                    // The value follows "tel:" with no added prefix, unlike the fallback branch.
                    dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(Intrinsics.stringPlus("tel:", contact.value)));
                    target.startActivity(dialIntent);
                    return;
                }
                Toast toast;
                if (!Intrinsics.areEqual(contact.type, "CONTACT_TYPE_UNKNOWN_TELEGRAM")) {
                    if (Intrinsics.areEqual(contact.type, "CONTACT_TYPE_UNKNOWN_LINK")) {
                        try {
                            // contact.value is parsed as a complete URI and opened with whatever
                            // app can view it.
                            this.tripFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(contact.value)));
                            return;
                        } catch (ActivityNotFoundException e) {
                            toast = Toast.makeText(this.tripFragment.requireContext(),
                                    this.tripFragment.getString(R.string.required_app_for_link), 1);
                        }
                        toast.show();
                        return;
                    }
                    target = this.tripFragment;
                    // Fallback for any other type adds a plus, so the value 79001234567 dials
                    // tel:+79001234567.
                    dialIntent = new Intent("android.intent.action.DIAL", Uri.parse(Intrinsics.stringPlus("tel:+", contact.value)));
                    target.startActivity(dialIntent);
                    return;
                }
                Context context = this.tripFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                PackageManager packageManager = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
                int telegramInstalled = 0;
                try {
                    // getPackageInfo throws NameNotFoundException when Telegram is absent, which
                    // leaves the flag at 0 and leads to a short toast.
                    packageManager.getPackageInfo("org.telegram.messenger", 1);
                    telegramInstalled = 1;
                } catch (PackageManager.NameNotFoundException e) {}
                if (telegramInstalled == 0) {
                    toast = Toast.makeText(this.tripFragment.requireActivity(),
                            "Telegram не установлен", 0);
                    toast.show();
                    return;
                }
                // A t.me link becomes an @username; the leading character is then dropped.
                String username = contact.value;
                if (StringsKt.startsWith(username, "https://t.me/", false)) {
                    username = StringsKt.replace(username, "https://t.me/", "@", false);
                }
                String url = Intrinsics.stringPlus("tg://resolve?domain=", username.subSequence(1, username.length()));
                fragment = this.tripFragment;
                intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            } else {
                Context context = this.tripFragment.requireActivity();
                Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
                PackageManager packageManager = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
                try {
                    // installed starts at 1 and drops to 0 only when this lookup throws.
                    packageManager.getPackageInfo("com.whatsapp", 1);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = 0;
                }
                if (installed == 0) {
                    // Without WhatsApp, the Play Store page for its package opens instead of a
                    // chat.
                    this.tripFragment.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", "com.whatsapp"))));
                    return;
                }
                fragment = this.tripFragment;
                // The value is passed unchanged as the phone query parameter.
                intent = new Intent("android.intent.action.VIEW",
                        Uri.parse(Intrinsics.stringPlus("https://api.whatsapp.com/send?phone=", contact.value)));
            }
            // Shared launch point for the Telegram and WhatsApp branches; the other branches start
            // their own intents and return early.
            fragment.startActivity(intent);
        }
    }

    public TrackingContactActionHandler(TrackingTripFragment fragment) {
        this.tripFragment = fragment;
    }
}
