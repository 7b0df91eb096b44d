/*
 * Returns a new BoatRepository built from the scope's Android context, the ApiService resolved by
 * type and the IO coroutine dispatcher.
 */
package app.di;

import app.api.ApiService;
import app.repository.BoatRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ShopServiceFactory extends Lambda implements Function2 {
    public static final ShopServiceFactory INSTANCE = new ShopServiceFactory();

    public ShopServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // ApiService is looked up with no qualifier, so it is whichever definition the scope holds
        // for that type. ContextServiceFactory and ShopDataFactory resolve the same type.
        return new BoatRepository(ModuleExtKt.androidContext(receiver), (ApiService) receiver.get(Reflection.getOrCreateKotlinClass(ApiService.class), null, null), kotlinx.coroutines.Dispatchers.getIO());
    }
}
