/*
 * Supplies a Koin definition that builds a new AddressEditPresenter on every call. It passes the
 * Android context, a ClientRepository and a ClientApi resolved from the calling scope, then the
 * coroutine IO and Main dispatchers.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AddressEditPresenterFactory extends Lambda<AddressEditPresenter> implements Function2<Scope, DefinitionParameters, AddressEditPresenter> {
    public static final AddressEditPresenterFactory INSTANCE = new AddressEditPresenterFactory();

    public AddressEditPresenterFactory() {
        // Arity 2 tells the Kotlin runtime that this lambda takes the scope and the definition
        // parameters.
        super(2);
    }

    @Override
    public final AddressEditPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Each get resolves the unqualified definition of that type with no parameters and fails
        // if the scope has none. IO and Main come last, in the constructor's argument order.
        return new AddressEditPresenter(ModuleExtKt.androidContext(factory), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
