/*
 * Deferred action that refreshes the activity's screen content with false as its argument.
 */
package app.provider2;

import com.calrinor.client.ui.main.provider.MainProviderActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class HideSheetLambda extends Lambda implements Function0 {
    public final MainProviderActivity activity;

    public HideSheetLambda(MainProviderActivity mainProviderActivity) {
        super(0);
        this.activity = mainProviderActivity;
    }

    public final Object invoke() {
        // Passes false to the activity's updateScreenContent.
        this.activity.updateScreenContent(false);
        return Unit.INSTANCE;
    }
}
