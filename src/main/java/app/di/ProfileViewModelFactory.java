/*
 * Supplies a Koin definition that builds a new MainTaxiViewModel per call from an OrderRepository,
 * a ClientRepository, a ClientApi and an OrderListItemMapper resolved in the calling scope. It
 * passes no Android context and no coroutine dispatchers.
 */
package app.di;

import app.mapper2.OrderListItemMapper;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.client.repository.ClientRepository;
import app.taxi.actions.MainTaxiViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ProfileViewModelFactory extends Lambda<MainTaxiViewModel> implements Function2<Scope, DefinitionParameters, MainTaxiViewModel> {
    public static final ProfileViewModelFactory INSTANCE = new ProfileViewModelFactory();

    public ProfileViewModelFactory() {
        super(2);
    }

    /**
     * The result depends only on the scope; the parameters holder only goes through a null check.
     */
    @Override
    public final MainTaxiViewModel invoke(Scope viewModel, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // These are four lookups by type with no qualifier. A missing definition for any of them
        // prevents the view model from being created.
        return new MainTaxiViewModel((OrderRepository) viewModel.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) viewModel.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) viewModel.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderListItemMapper) viewModel.get(Reflection.getOrCreateKotlinClass(OrderListItemMapper.class), null, null));
    }
}
