/*
 * Supplies the PrefsStore for ThemedActivity's layout-id constructor by fetching it from Koin
 * through the component's callbacks, with the stored qualifier and parameters passed along.
 */
package app.dialog2;

import android.content.ComponentCallbacks;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.common.PrefsStore;

public final class PrefsLookupSecond extends Lambda implements Function0 {
    public final Function0 $parameters;
    public final org.koin.core.qualifier.Qualifier $qualifier;
    public final ComponentCallbacks $this_inject;

    public PrefsLookupSecond(final ComponentCallbacks $this_inject, final org.koin.core.qualifier.Qualifier $qualifier, final Function0 $parameters) {
        super(0);
        this.$this_inject = $this_inject;
        this.$qualifier = $qualifier;
        this.$parameters = $parameters;
    }

    @Override
    public final Object invoke() {
        // Constructed with a null qualifier and null parameters, so the lookup returns the default
        // PrefsStore definition.
        return org.koin.android.ext.android.ComponentCallbackExtKt.getKoin(this.$this_inject).get(Reflection.getOrCreateKotlinClass(PrefsStore.class), this.$qualifier, this.$parameters);
    }
}
