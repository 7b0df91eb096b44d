package app.di;

import com.calrinor.client.ui.shop.providers.ProviderListPresenter;

import app.repository.ShopRepository;
import app.order5.OrderRepository;
import app.client.repository.ClientRepository;
import app.profile.api.ClientApi;
import app.mapper3.ProviderMapper;
import app.shop.mapper.SpecializationItemMapper;

import kotlin.jvm.functions.Function2;
import ik.c0;
import ik.j_2;
import ik.l_2;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

/**
 * Builds a ProviderListPresenter from the Android context and six scope dependencies. The final
 * two arguments are left to defaults.
 */
public final class ProviderListPresenterFactory extends l_2 implements Function2 {
    public static final ProviderListPresenterFactory INSTANCE = new ProviderListPresenterFactory();

    public ProviderListPresenterFactory() {
        super(2);
    }

    /**
     * 384 is 128 + 256, bits 7 and 8, which flag the eighth and ninth arguments. The mask must
     * change if any earlier parameter is added or removed.
     */
    @Override
    public final Object invoke(Object scope, Object parameters) {
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        j_2.f(receiver, "$this$factory");
        j_2.f(it, "it");
        // the two null arguments take their default values
        return new ProviderListPresenter(ModuleExtKt.androidContext(receiver), (ShopRepository) receiver.get(c0.a(ShopRepository.class), null, null), (OrderRepository) receiver.get(c0.a(OrderRepository.class), null, null), (ClientRepository) receiver.get(c0.a(ClientRepository.class), null, null), (ClientApi) receiver.get(c0.a(ClientApi.class), null, null), (ProviderMapper) receiver.get(c0.a(ProviderMapper.class), null, null), (SpecializationItemMapper) receiver.get(c0.a(SpecializationItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
