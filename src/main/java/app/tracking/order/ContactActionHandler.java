/*
 * Turns a contact picked in the call dialog into an outgoing intent, choosing the action by
 * comparing the contact's type string. For WhatsApp, Viber and Telegram it first probes
 * PackageManager for the app's package. WhatsApp and Viber fall back to their Play Store page when
 * the app is absent, while Telegram shows a short toast instead. Office calls and any unmatched
 * type open the dialer with a tel: URI. Generic links open as a VIEW intent, with a toast if no
 * app can handle them, and the ATS driver type does nothing here. Every intent is started from the
 * fragment.
 */
package app.tracking.order;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.shop.TrackingShopFragment;

import app.model3.CityContact;
import kotlin.text.StringsKt;
import ui.dialog.call.CallDialog;

public final class ContactActionHandler implements CallDialog.CallTypeListener {

    public final TrackingShopFragment fragment;

    public ContactActionHandler(TrackingShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCallTypeSelected(CityContact contact) {
        // Constants are compared with equals on the literal, so a null type matches no branch and
        // falls through to the dialer at the end.
        if ("CALL_DRIVER_BY_ATS".equals(contact.type)) {
            return;
        } else if ("CONTACT_TYPE_UNKNOWN_WHATSAPP".equals(contact.type)) {
            Context context = fragment.getTrackingActivity();
            PackageManager packageManager = context.getPackageManager();
            boolean isInstalled;
            try {
                // getPackageInfo throws NameNotFoundException when the package is absent, so the
                // call serves only as an existence check and its result is discarded.
                packageManager.getPackageInfo("com.whatsapp", 1);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }
            if (isInstalled) {
                fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://api.whatsapp.com/send?phone=" + contact.value)));
            } else {
                fragment.startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.whatsapp")));
            }
        } else if ("CONTACT_TYPE_UNKNOWN_VIBER".equals(contact.type)) {
            Context context = fragment.getTrackingActivity();
            PackageManager packageManager = context.getPackageManager();
            boolean isInstalled;
            try {
                packageManager.getPackageInfo("com.viber.voip", 1);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }
            Intent intent;
            if (!isInstalled) {
                intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("https://play.google.com/store/apps/details?id=" + "com.viber.voip"));
            } else {
                // Unlike WhatsApp, the installed case uses Viber's own scheme, and setPackage pins
                // the intent to the Viber app so no other handler can take it.
                intent = new Intent("android.intent.action.VIEW", Uri.parse("viber://add?number=" + contact.value));
                intent.setPackage("com.viber.voip");
            }
            fragment.startActivity(intent);
        } else if ("CALL_OFFICE".equals(contact.type)) {
            fragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + contact.value)));
        } else if ("CONTACT_TYPE_UNKNOWN_TELEGRAM".equals(contact.type)) {
            Context context = fragment.getTrackingActivity();
            PackageManager packageManager = context.getPackageManager();
            boolean isInstalled;
            try {
                packageManager.getPackageInfo("org.telegram.messenger", 1);
                isInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isInstalled = false;
            }
            if (!isInstalled) {
                Toast toast = Toast.makeText(fragment.getTrackingActivity(), "Telegram не установлен",
                        Toast.LENGTH_SHORT);
                toast.show();
            } else {
                String value = contact.value;
                // t.me links are turned into an @handle; the first character is dropped for the domain
                if (StringsKt.startsWith(value, "https://t.me/", false)) {
                    value = StringsKt.replace(value, "https://t.me/", "@", false);
                }
                String tgUrl = "tg://resolve?domain=" + value.subSequence(1, value.length());
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(tgUrl)));
            }
        } else if ("CONTACT_TYPE_UNKNOWN_LINK".equals(contact.type)) {
            try {
                // This is the only branch that catches ActivityNotFoundException, since
                // contact.value here can be any URI scheme and no handler may exist for it.
                fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(contact.value)));
            } catch (ActivityNotFoundException ex) {
                Toast toast = Toast.makeText(fragment.getTrackingActivity(),
                        fragment.getString(R.string.required_app_for_link), Toast.LENGTH_LONG);
                toast.show();
            }
        } else {
            // Covers every type not matched above, including null, and treats the value as a phone
            // number for the dialer.
            fragment.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + contact.value)));
        }
    }
}
