/*
 * Supplies the PrefsStore for ThemedActivity's no-argument constructor by fetching it from Koin
 * through the component's callbacks. It keeps the qualifier and parameter function to pass along.
 */
package app.dialog2;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import app.common.PrefsStore;

public final class PrefsLookupFirst extends Lambda implements Function0 {
    public final Function0 action;
    public final ComponentCallbacks callbacks;
    public final Qualifier qualifier;

    public PrefsLookupFirst(final ComponentCallbacks componentCallbacks, final Qualifier qualifier, final Function0 action) {
        super(0);
        this.callbacks = componentCallbacks;
        this.qualifier = qualifier;
        this.action = action;
    }

    @Override
    public final Object invoke() {
        // ThemedActivity passes null for both qualifier and parameters, so Koin resolves the
        // unqualified PrefsStore definition without parameters.
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(this.callbacks).get(Reflection.getOrCreateKotlinClass(PrefsStore.class), this.qualifier, this.action);
    }
}
