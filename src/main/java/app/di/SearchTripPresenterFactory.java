/*
 * Creates a SearchTripPresenter without an Android context or dispatchers. It resolves
 * TripRepository, ClientRepository, ClientApi and TripInfoItemMapper from the scope by type,
 * passes them to the constructor in that order, and returns a new presenter for each call.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;
import app.repository.TripRepository;
import app.mapper4.TripInfoItemMapper;
import com.calrinor.client.ui.trips.search.SearchTripPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class SearchTripPresenterFactory extends Lambda implements Function2 {
    public static final SearchTripPresenterFactory INSTANCE = new SearchTripPresenterFactory();

    public SearchTripPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Any of these types without a registered definition makes resolution fail, and the
        // exception propagates to whoever called invoke.
        return new SearchTripPresenter((TripRepository) receiver.get(Reflection.getOrCreateKotlinClass(TripRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (TripInfoItemMapper) receiver.get(Reflection.getOrCreateKotlinClass(TripInfoItemMapper.class), null, null));
    }
}
