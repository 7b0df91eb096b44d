/*
 * One listener class serves two buttons of ReferralActivity, and mode picks the action. Mode 0
 * builds a plain-text share intent from the referral text and the presenter's promo. Any other
 * mode copies the promo field to the clipboard. Both paths read the activity's state at click
 * time, so they use the current referral info and field text.
 */
package app.referral;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import app.analytics.AnalyticsLogger;
import app.analytics2.ShareApplicationEvent;
import app.model3.Referral;
import com.calrinor.client.R;
import com.calrinor.client.ui.other.referral.ReferralActivity;
import com.google.android.material.textfield.TextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class ReferralClickListener implements View.OnClickListener {
    /**
     * 0 means share; every other value means copy.
     */
    public final int mode;
    public final ReferralActivity activity;

    public ReferralClickListener(ReferralActivity referralActivity, int i) {
        this.mode = i;
        this.activity = referralActivity;
    }

    @Override
    public final void onClick(View view) {
        String str;
        StringBuilder sb;
        switch (mode) {
            case 0:
                ReferralActivity referralActivity = this.activity;
                KProperty<Object>[] kPropertyArr = ReferralActivity.C;
                Intrinsics.checkNotNullParameter(referralActivity, "this$0");
                Referral referral = referralActivity.getReferralInfo();
                Intent intent = new Intent("android.intent.action.SEND");
                // With referral info the message is its text plus a blank line. Without it, the
                // message is the localized download text, a space, the app label and a colon.
                // Example: label "App" gives "<download text> App:\n\n" followed by the promo.
                if (referral != null) {
                    // An empty title is not set as the subject.
                    if (referral.title.length() > 0) {
                        intent.putExtra("android.intent.extra.SUBJECT", referral.title);
                    }
                    sb = new StringBuilder();
                    sb.append(referral.text);
                    str = "\n\n";
                } else {
                    CharSequence loadLabel = referralActivity.getApplicationInfo().loadLabel(referralActivity.getPackageManager());
                    sb = new StringBuilder();
                    sb.append(referralActivity.getString(R.string.download_app));
                    sb.append(' ');
                    sb.append(loadLabel);
                    str = ":\n\n";
                }
                sb.append(str);
                // Both branches end the message with the presenter's promo.
                sb.append(referralActivity.getPresenter().getPromo());
                intent.putExtra("android.intent.extra.TEXT", sb.toString());
                intent.setType("text/plain");
                // The chooser lets the user pick the target app; the share analytics event is
                // logged after the chooser is started.
                referralActivity.startActivity(Intent.createChooser(intent, referralActivity.getResources().getString(R.string.share_with_friends)));
                AnalyticsLogger.INSTANCE.logEvent(referralActivity, new ShareApplicationEvent(null, 1, null));
                return;
            default:
                ReferralActivity referralActivity2 = this.activity;
                KProperty<Object>[] kPropertyArr2 = ReferralActivity.C;
                Intrinsics.checkNotNullParameter(referralActivity2, "this$0");
                // Copies the text now in the promo field, labelled "referral", not the presenter's
                // promo value.
                ClipData newPlainText = ClipData.newPlainText("referral", String.valueOf(((TextInputEditText) referralActivity2.findViewById(R.id.ed_promo)).getText()));
                referralActivity2.getClipboardManager().setPrimaryClip(newPlainText);
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(referralActivity2, referralActivity2.getString(R.string.referral_code_copied), 1).show();
                return;
        }
    }
}
