/*
 * Deferred action that reloads the activity's loader.
 */
package app.provider2;

import com.calrinor.client.ui.main.provider.MainProviderActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KProperty;
import kotlin.Unit;

public final class ReloadPresenterLambda extends Lambda implements Function0 {
    public final MainProviderActivity activity;

    public ReloadPresenterLambda(MainProviderActivity mainProviderActivity) {
        super(0);
        this.activity = mainProviderActivity;
    }

    public final Object invoke() {
        MainProviderActivity mainProviderActivity = this.activity;
        KProperty<Object>[] kPropertyArr = MainProviderActivity.$$delegatedProperties;
        // The loader is fetched each time the action runs, so the current loader is the one
        // reloaded.
        mainProviderActivity.getLoader().reload();
        return Unit.INSTANCE;
    }
}
