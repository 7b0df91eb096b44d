/*
 * Supplies a Koin definition that builds a new ReviewPresenter per call from the Android context
 * plus an OrderRepository and a ClientApi resolved in the calling scope. No coroutine dispatchers
 * are passed.
 */
package app.di;

import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.dialog.review.ReviewPresenter;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.functions.Function2;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ReviewPresenterFactory extends Lambda<ReviewPresenter> implements Function2<Scope, DefinitionParameters, ReviewPresenter> {
    public static final ReviewPresenterFactory INSTANCE = new ReviewPresenterFactory();

    public ReviewPresenterFactory() {
        super(2);
    }

    /**
     * Only the scope is consulted; the parameters holder goes through a null check and nothing
     * more.
     */
    @Override
    public final ReviewPresenter invoke(Scope factory, DefinitionParameters parameters) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(parameters, "it");
        // Construction fails before the presenter exists if the Android context is unset or if
        // either type has no definition.
        return new ReviewPresenter(ModuleExtKt.androidContext(factory), (OrderRepository) factory.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
