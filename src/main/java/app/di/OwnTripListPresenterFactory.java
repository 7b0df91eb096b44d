/*
 * Koin factory function that builds a new OwnTripListPresenter on every call. It resolves
 * TripRepository, ClientApi and TripInfoItemMapper from the calling scope, with no qualifier and
 * no parameters, in the same order as the constructor arguments. If any binding is missing, Koin
 * fails before the presenter is created.
 */
package app.di;

import app.mapper4.TripInfoItemMapper;
import app.profile.api.ClientApi;
import app.repository.TripRepository;

import com.calrinor.client.ui.trips.own_trips.OwnTripListPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OwnTripListPresenterFactory extends Lambda<OwnTripListPresenter> implements Function2<Scope, DefinitionParameters, OwnTripListPresenter> {
    public static final OwnTripListPresenterFactory INSTANCE = new OwnTripListPresenterFactory();

    public OwnTripListPresenterFactory() {
        super(2);
    }

    @Override
    public final OwnTripListPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        return new OwnTripListPresenter((TripRepository) factory.get(Reflection.getOrCreateKotlinClass(TripRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (TripInfoItemMapper) factory.get(Reflection.getOrCreateKotlinClass(TripInfoItemMapper.class), null, null));
    }
}
