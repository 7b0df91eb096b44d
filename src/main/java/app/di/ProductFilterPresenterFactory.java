/*
 * Creates a ProductFilterPresenter for Koin from the Android context plus ShopRepository and
 * ClientApi resolved from the scope.
 */
package app.di;

import com.calrinor.client.ui.dialog.product_filter.ProductFilterPresenter;

import app.profile.api.ClientApi;
import app.repository.ShopRepository;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ProductFilterPresenterFactory extends Lambda<ProductFilterPresenter> implements Function2<Scope, DefinitionParameters, ProductFilterPresenter> {
    /**
     * Shared instance of this field-less function object.
     */
    public static final ProductFilterPresenterFactory instance = new ProductFilterPresenterFactory();
    public ProductFilterPresenterFactory() {
        super(2);
    }

    @Override
    public final ProductFilterPresenter invoke(Scope factory, DefinitionParameters it) {
        Intrinsics.checkNotNullParameter(factory, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // ShopRepository is resolved before ClientApi, matching the constructor's parameter order.
        // The presenter gets no dispatcher, and the DefinitionParameters are not passed on.
        return new ProductFilterPresenter(ModuleExtKt.androidContext(factory), (ShopRepository) factory.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (ClientApi) factory.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
