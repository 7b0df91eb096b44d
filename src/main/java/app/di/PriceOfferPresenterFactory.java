/*
 * Builds a PriceOfferPresenter for Koin from the scope's Android context, OrderRepository and
 * ClientApi.
 */
package app.di;

import com.calrinor.client.ui.dialog.price_offer.PriceOfferPresenter;

import app.order5.OrderRepository;
import app.profile.api.ClientApi;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class PriceOfferPresenterFactory extends Lambda<PriceOfferPresenter> implements Function2<Scope, DefinitionParameters, PriceOfferPresenter> {
    public static final PriceOfferPresenterFactory instance = new PriceOfferPresenterFactory();
    public PriceOfferPresenterFactory() {
        // Two is the arity reported to the Kotlin Lambda base, matching the scope and parameters
        // arguments of invoke.
        super(2);
    }

    @Override
    public final PriceOfferPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Unlike the factories that hand over dispatchers, this one passes the presenter no
        // coroutine dispatcher. The three arguments are resolved left to right, and a missing one
        // aborts construction with a Koin error.
        return new PriceOfferPresenter(ModuleExtKt.androidContext(factory), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
