/*
 * Builds a new AddressShopSelectionPresenter on each resolution. It passes in the Android context
 * plus the unqualified ShopRepository, OrderRepository and ClientApi bindings found in the Koin
 * scope. The "$this$factory" label names the receiver of a factory block, so no presenter is
 * cached here.
 */
package app.di;

import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import com.calrinor.client.ui.dialog.address_shop_selection.AddressShopSelectionPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class AddressShopSelectionPresenterDefinition extends Lambda implements Function2 {
    public static final AddressShopSelectionPresenterDefinition INSTANCE = new AddressShopSelectionPresenterDefinition();

    public AddressShopSelectionPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Koin passes the scope as the first argument and the definition parameters as the second.
        // A call in any other order fails these casts.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Java evaluates the arguments left to right. If the context or any binding is missing,
        // that lookup throws and no presenter is built. The null qualifier and null parameters
        // select each type's default definition.
        return new AddressShopSelectionPresenter(ModuleExtKt.androidContext(scope), (ShopRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) scope.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
