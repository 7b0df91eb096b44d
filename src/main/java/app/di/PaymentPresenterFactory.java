/*
 * Builds a PaymentPresenter for Koin by resolving OrderRepository, ClientRepository, PrefsStore,
 * ClientApi and TariffMapper from the scope. The Android context and the IO and Main dispatchers
 * complete the arguments. The lookups happen in argument order on every invoke, so each new
 * presenter receives whatever those definitions supply at that moment.
 */
package app.di;

import com.calrinor.client.ui.payment.PaymentPresenter;

import app.client.repository.ClientRepository;
import app.common.PrefsStore;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.tariff.mapping.TariffMapper;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PaymentPresenterFactory extends Lambda<PaymentPresenter> implements Function2<Scope, DefinitionParameters, PaymentPresenter> {
    public static final PaymentPresenterFactory instance = new PaymentPresenterFactory();
    public PaymentPresenterFactory() {
        super(2);
    }

    @Override
    public final PaymentPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // The argument order must match the presenter constructor exactly: context, then the five
        // resolved dependencies, then IO before Main. Swapping the two dispatchers would still
        // compile, because they share a type.
        return new PaymentPresenter(ModuleExtKt.androidContext(factory), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) factory.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (PrefsStore) factory.get(Reflection.getOrCreateKotlinClass(PrefsStore.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (TariffMapper) factory.get(Reflection.getOrCreateKotlinClass(TariffMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
