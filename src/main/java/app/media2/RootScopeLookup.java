package app.media2;

import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.component.KoinComponent;
import org.koin.core.qualifier.Qualifier;

public final class RootScopeLookup extends Lambda implements Function0 {

    public final KoinComponent component;
    public final Qualifier $qualifier;
    public final Function0 $parameters;

    @Override
    public Object invoke() {
        // Resolution always uses the root scope, not a narrower one.
        return component.getKoin().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(ClientApi.class), $qualifier, $parameters);
    }

    public RootScopeLookup(KoinComponent component, Qualifier $qualifier, Function0 $parameters) {
        super(0);
        this.component = component;
        this.$qualifier = $qualifier;
        this.$parameters = $parameters;
    }
}
