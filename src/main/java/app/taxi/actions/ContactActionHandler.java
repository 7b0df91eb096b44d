/*
 * Acts on the contact a user picks in the call dialog, branching on contact.type. Messenger types
 * first ask PackageManager whether the app's package is installed; if not they open its store
 * page, otherwise a deep link built from contact.value. Office calls and any unrecognised type
 * open the dialer with a tel: URI, the link type opens contact.value directly, and
 * CALL_DRIVER_BY_ATS does nothing here.
 */
package app.taxi.actions;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import app.model3.CityContact;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import ui.dialog.call.CallDialog;

@SuppressWarnings("ALL")
public final class ContactActionHandler implements CallDialog.CallTypeListener {

  private final MainTaxiActivity activity;

  public ContactActionHandler(MainTaxiActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onCallTypeSelected(CityContact contact) {
    if (Intrinsics.areEqual(contact.type, "CALL_DRIVER_BY_ATS")) {
      return;
    } else if (Intrinsics.areEqual(contact.type, "CONTACT_TYPE_UNKNOWN_WHATSAPP")) {
      Context context = this.activity;
      Intrinsics.checkNotNullParameter(context, "context");
      PackageManager packageManager = context.getPackageManager();
      Intrinsics.checkNotNullExpressionValue(packageManager, "context.packageManager");
      boolean z = true;
      // getPackageInfo throws NameNotFoundException when the package is absent, and that exception
      // is the only signal used for the installed check.
      try {
        packageManager.getPackageInfo("com.whatsapp", 1);
      } catch (PackageManager.NameNotFoundException e) {
        z = false;
      }
      if (!z) {
        MainTaxiActivity activity = this.activity;
        // Not installed: send the user to the store listing for that package instead.
        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", "com.whatsapp"))));
        return;
      }
      MainTaxiActivity activity2 = this.activity;
      // contact.value is appended verbatim to the send link, with no formatting or encoding.
      activity2.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://api.whatsapp.com/send?phone=", contact.value))));
    } else if (Intrinsics.areEqual(contact.type, "CONTACT_TYPE_UNKNOWN_VIBER")) {
      Context context2 = this.activity;
      Intrinsics.checkNotNullParameter(context2, "context");
      PackageManager packageManager2 = context2.getPackageManager();
      Intrinsics.checkNotNullExpressionValue(packageManager2, "context.packageManager");
      boolean z2 = true;
      try {
        packageManager2.getPackageInfo("com.viber.voip", 1);
      } catch (PackageManager.NameNotFoundException e2) {
        z2 = false;
      }
      if (!z2) {
        MainTaxiActivity activity3 = this.activity;
        activity3.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", "com.viber.voip"))));
        return;
      }
      MainTaxiActivity activity4 = this.activity;
      // setPackage pins the intent to the installed messenger, so no chooser or other app handles
      // the custom scheme.
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("viber://add?number=", contact.value)));
      intent.setPackage("com.viber.voip");
      activity4.startActivity(intent);
    } else if (Intrinsics.areEqual(contact.type, "CALL_OFFICE")) {
      MainTaxiActivity activity5 = this.activity;
      // ACTION_DIAL only prefills the dialer and needs no call permission; the user still has to
      // press call.
      activity5.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(Intrinsics.stringPlus("tel:", contact.value))));
    } else {
      if (Intrinsics.areEqual(contact.type, "CONTACT_TYPE_UNKNOWN_TELEGRAM")) {
        Context context3 = this.activity;
        Intrinsics.checkNotNullParameter(context3, "context");
        PackageManager packageManager3 = context3.getPackageManager();
        Intrinsics.checkNotNullExpressionValue(packageManager3, "context.packageManager");
        boolean z3 = true;
        try {
          packageManager3.getPackageInfo("org.telegram.messenger", 1);
        } catch (PackageManager.NameNotFoundException e3) {
          z3 = false;
        }
        if (!z3) {
          this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", "org.telegram.messenger"))));
          return;
        }
        // Example: a value of the t.me prefix followed by "taxi" becomes "@taxi", and dropping the
        // first character gives domain "taxi"; a value "@taxi" skips the replace and also yields
        // "taxi". An empty value makes subSequence(1, 0) throw.
        String str = contact.value;
        if (StringsKt.startsWith(str, "https://t.me/", false)) {
          str = StringsKt.replace(str, "https://t.me/", "@", false);
        }
        MainTaxiActivity activity6 = this.activity;
        activity6.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("tg://resolve?domain=", str.subSequence(1, str.length())))));
      } else if (Intrinsics.areEqual(contact.type, "CONTACT_TYPE_UNKNOWN_LINK")) {
        // This branch catches ActivityNotFoundException, turning a URI with no handling app into a
        // long toast.
        try {
          MainTaxiActivity activity7 = this.activity;
          activity7.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(contact.value)));
        } catch (ActivityNotFoundException e4) {
          Context context4 = this.activity;
          Toast.makeText(context4, context4.getString(R.string.required_app_for_link), 1).show();
        }
      } else {
        // Any other type, unknown ones included, is treated as a phone number.
        MainTaxiActivity activity8 = this.activity;
        activity8.startActivity(new Intent("android.intent.action.DIAL", Uri.parse(Intrinsics.stringPlus("tel:", contact.value))));
      }
    }
  }

}
