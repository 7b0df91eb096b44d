/*
 * Stateless Intent setup that puts a fixed url, a fixed title and the type "web_view_request_url"
 * into the intent its caller passes.
 */
package app.provider2;

import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PolicyPageIntentSetup extends Lambda<Unit> implements Function1<Intent, Unit> {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final PolicyPageIntentSetup instance = new PolicyPageIntentSetup();

    public PolicyPageIntentSetup() {
        super(1);
    }

    @Override
    public Unit invoke(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "$this$openActivity");
        intent.putExtra("url", "https://company.example/privacy-client/");
        intent.putExtra("title", "Политика");
        intent.putExtra("type", "web_view_request_url");
        return Unit.INSTANCE;
    }
}
