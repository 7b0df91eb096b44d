/*
 * Creates an AutocompleteViewModel from GeoRepository, ClientRepository, ClientApi and
 * AddressItemMapper resolved from the scope, followed by the IO and Main coroutine dispatchers. No
 * Android context is passed.
 */
package app.di;

import address.autocomplete.AutocompleteViewModel;
import app.client.repository.ClientRepository;
import app.mapper2.AddressItemMapper;
import app.profile.api.ClientApi;
import app.repository.GeoRepository;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory extends Lambda implements Function2 {
    public static final ViewModelFactory INSTANCE = new ViewModelFactory();

    public ViewModelFactory() {
        super(2);
    }

    /**
     * ContextUtilsFactory and SimpleFactory build GeoRepository and AddressItemMapper. As in
     * ContextViewModelFactory, the receiver check reports "$this$viewModel", which changes only
     * the failure message. IO is passed before Main, by position.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameters take their default values
        return new AutocompleteViewModel((GeoRepository) receiver.get(Reflection.getOrCreateKotlinClass(GeoRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (AddressItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(AddressItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
