/*
 * Opens the right app or screen for a city contact chosen in the call dialog. The contact's type
 * selects the action: Viber, WhatsApp and Telegram open their own links when installed and
 * otherwise their store pages, a link type opens a viewer, and office calls open the dialer. A
 * driver call over ATS does nothing. Any other type, or a type whose hash matches but whose text
 * does not, falls through to dialing the value as a phone number.
 */
package app.provider2;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import app.model3.CityContact;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import kotlin.jvm.internal.Intrinsics;
import ui.dialog.call.CallDialog;
import kotlin.text.StringsKt;

public final class ContactActionHandler implements CallDialog.CallTypeListener {
    public final MainProviderActivity activity;

    public ContactActionHandler(MainProviderActivity mainProviderActivity) {
        this.activity = mainProviderActivity;
    }

    public void onCallTypeSelected(CityContact cityContact) {
        Context context = this.activity;
        Intrinsics.checkNotNullParameter(context, "context");
        String str2 = cityContact.type;
        // The hash picks a branch cheaply, and equals then confirms the exact text, since
        // different strings can share a hash.
        int hashCode = str2.hashCode();
        boolean z = false;
        if (hashCode == -1416353055) {
            if (str2.equals("CONTACT_TYPE_UNKNOWN_VIBER")) {
                String str7 = cityContact.value;
                PackageManager packageManager2 = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager2, "context.packageManager");
                Intent intent2;
                try {
                    // Only the exception matters here, so the returned package info is ignored.
                    packageManager2.getPackageInfo("com.viber.voip", 1);
                    z = true;
                } catch (PackageManager.NameNotFoundException unused2) {
                    // Viber is not installed.
                }
                if (z) {
                    intent2 = new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("viber://add?number=", str7))).setPackage("com.viber.voip");
                } else {
                    // The store page uses the Viber package id, so the user is sent to install it.
                    intent2 = new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", "com.viber.voip")));
                }
                Intrinsics.checkNotNullExpressionValue(intent2, "if (AndroidUtils.isAppAv\u2026_PACKAGE_VIBER)\n        }");
                context.startActivity(intent2);
                return;
            }
        } else if (hashCode == -184533675) {
            if (str2.equals("CONTACT_TYPE_UNKNOWN_LINK")) {
                String str9 = cityContact.value;
                try {
                    // The value is used as the URI as it stands, with no prefix added.
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str9)));
                } catch (ActivityNotFoundException unused3) {
                    // Shows a long toast instead of crashing when no app can open the link.
                    Toast.makeText(context, context.getString(R.string.required_app_for_link), 1).show();
                }
                return;
            }
        } else if (hashCode == 25479533) {
            if (str2.equals("CONTACT_TYPE_UNKNOWN_WHATSAPP")) {
                String str10 = cityContact.value;
                PackageManager packageManager3 = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager3, "context.packageManager");
                try {
                    packageManager3.getPackageInfo("com.whatsapp", 1);
                    z = true;
                } catch (PackageManager.NameNotFoundException unused4) {
                    // WhatsApp is not installed.
                }
                // With WhatsApp installed the value goes into the send link as the phone
                // parameter; otherwise the store page for WhatsApp is opened.
                context.startActivity(z
                        ? new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://api.whatsapp.com/send?phone=", str10)))
                        : new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", "com.whatsapp"))));
                return;
            }
        } else if (hashCode == 98891709) {
            if (str2.equals("CALL_OFFICE")) {
                String str6 = cityContact.value;
                // The dial action only fills in the number and does not place the call.
                context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(Intrinsics.stringPlus("tel:", str6))));
                return;
            }
        } else if (hashCode == 240840302) {
            if (str2.equals("CALL_DRIVER_BY_ATS")) {
                // This type is recognised but produces no action.
                return;
            }
        } else if (hashCode == 1025198300) {
            if (str2.equals("CONTACT_TYPE_UNKNOWN_TELEGRAM")) {
                String str4 = cityContact.value;
                PackageManager packageManager = context.getPackageManager();
                Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
                int i = 0;
                try {
                    packageManager.getPackageInfo("org.telegram.messenger", 1);
                    i = 1;
                } catch (PackageManager.NameNotFoundException unused) {
                    // Telegram is not installed.
                }
                Intent intent;
                if (i != 0) {
                    if (StringsKt.startsWith(str4, "https://t.me/", false)) {
                        str4 = StringsKt.replace(str4, "https://t.me/", "@", false);
                    }
                    String str5 = Intrinsics.stringPlus("tg://resolve?domain=", str4.subSequence(1, str4.length()));
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(str5));
                } else {
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", "org.telegram.messenger")));
                }
                context.startActivity(intent);
                return;
            }
        }
        // Any other contact is dialed as a phone number.
        String str11 = cityContact.value;
        context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(Intrinsics.stringPlus("tel:", str11))));
    }
}
