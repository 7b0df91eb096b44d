/*
 * Creates a TrackingTripPresenter for Koin from the Android context and six scope definitions:
 * ClientRepository, TripInfoMapper, ClientApi, SegmentMapper, ProfileFormMapper and PrefsStore. No
 * coroutine dispatcher is passed to this presenter.
 */
package app.di;

import com.calrinor.client.ui.tracking.trip.TrackingTripPresenter;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.mapper.ProfileFormMapper;
import app.mapper4.SegmentMapper;
import app.mapper4.TripInfoMapper;
import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TrackingTripPresenterFactory extends Lambda<TrackingTripPresenter> implements Function2<Scope, DefinitionParameters, TrackingTripPresenter> {
    public static final TrackingTripPresenterFactory instance = new TrackingTripPresenterFactory();
    public TrackingTripPresenterFactory() {
        super(2);
    }

    @Override
    public final TrackingTripPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments are evaluated left to right, so androidContext fails first if it is absent,
        // followed by each lookup in turn. The null qualifiers pick the unqualified definitions.
        // This order mixes repositories and mappers and must mirror the constructor.
        return new TrackingTripPresenter(ModuleExtKt.androidContext(factory), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (TripInfoMapper) factory.get(Reflection.getOrCreateKotlinClass(TripInfoMapper.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (SegmentMapper) factory.get(Reflection.getOrCreateKotlinClass(SegmentMapper.class), null, null), (ProfileFormMapper) factory.get(Reflection.getOrCreateKotlinClass(ProfileFormMapper.class), null, null), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null));
    }
}
