/*
 * Builds an OrderWishesPresenter from three scope bindings: OrderRepository, ClientRepository and
 * ClientApi. Unlike most presenters wired in this package, it receives no Android context. Being a
 * factory body, it creates a new presenter for every resolution.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.dialog.wishes.OrderWishesPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class OrderWishesPresenterDefinition extends Lambda implements Function2 {
    public static final OrderWishesPresenterDefinition INSTANCE = new OrderWishesPresenterDefinition();

    public OrderWishesPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // Casts follow Koin's argument order of scope, then parameters.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Each get passes a null qualifier and no parameters, so only the default binding of each
        // type is used. A missing binding throws and stops creation before the presenter exists.
        return new OrderWishesPresenter((OrderRepository) scope.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) scope.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null));
    }
}
