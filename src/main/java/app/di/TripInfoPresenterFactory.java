/*
 * Assembles a TripInfoPresenter for Koin from the Android context, from TripRepository,
 * ClientRepository, ClientApi, TripInfoMapper and SegmentMapper resolved in the scope, and from
 * the IO and Main dispatchers.
 */
package app.di;

import com.calrinor.client.ui.trips.info.TripInfoPresenter;

import app.client.repository.ClientRepository;
import app.mapper4.SegmentMapper;
import app.mapper4.TripInfoMapper;
import app.profile.api.ClientApi;
import app.repository.TripRepository;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class TripInfoPresenterFactory extends Lambda<TripInfoPresenter> implements Function2<Scope, DefinitionParameters, TripInfoPresenter> {
    public static final TripInfoPresenterFactory instance = new TripInfoPresenterFactory();

    public TripInfoPresenterFactory() {
        super(2);
    }

    @Override
    public final TripInfoPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // TripRepository is resolved first and SegmentMapper last. Each lookup uses a null
        // qualifier and no parameters, so only unqualified definitions match. If any definition is
        // missing, Koin throws and no presenter is created.
        return new TripInfoPresenter(ModuleExtKt.androidContext(factory), (TripRepository) factory.get(Reflection.getOrCreateKotlinClass(TripRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (TripInfoMapper) factory.get(Reflection.getOrCreateKotlinClass(TripInfoMapper.class), null, null), (SegmentMapper) factory.get(Reflection.getOrCreateKotlinClass(SegmentMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
