/*
 * Fills the Intent for an openActivity-style call with the type "web_view_request_source" and a
 * title read from the activity's menu_help string.
 */
package app.provider2;

import android.content.Intent;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.provider.MainProviderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HelpPageIntentSetup extends Lambda<Unit> implements Function1<Intent, Unit> {
    public final MainProviderActivity activity;

    public HelpPageIntentSetup(MainProviderActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public Unit invoke(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$this$openActivity");
        intent.putExtra("type", "web_view_request_source");
        // The activity is kept only so this string resource can be resolved when invoke runs.
        intent.putExtra("title", activity.getString(R.string.menu_help));
        return Unit.INSTANCE;
    }
}
