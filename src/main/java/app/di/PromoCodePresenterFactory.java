/*
 * Creates a new PromoCodePresenter on each invoke from the Android context and three scope
 * lookups: OrderRepository, ClientRepository and ClientApi.
 */
package app.di;

import com.calrinor.client.ui.dialog.promocode.PromoCodePresenter;

import app.order5.OrderRepository;
import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class PromoCodePresenterFactory extends Lambda implements Function2 {
    /**
     * This is the single shared instance; the class keeps no state.
     */
    public static final PromoCodePresenterFactory INSTANCE = new PromoCodePresenterFactory();

    public PromoCodePresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // The three lookups below resolve against this scope.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The context is resolved first, then the repositories and the API in argument order. Any
        // missing definition throws and no presenter is returned.
        return new PromoCodePresenter(ModuleExtKt.androidContext(receiver), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
