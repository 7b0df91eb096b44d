/*
 * Wires a new ShopSectionsPresenter from the Android context and five scope bindings:
 * ShopRepository, OrderRepository, ClientRepository, ClientApi and SectionsResultItemMapper. It
 * also receives the IO and main-thread coroutine dispatchers. The mapper comes from its own
 * factory definition, so each presenter gets a separately built mapper when that definition is the
 * one registered for the type.
 */
package app.di;

import app.client.repository.ClientRepository;
import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import app.repository.ShopRepository;
import app.shop.mapper.SectionsResultItemMapper;
import com.calrinor.client.ui.shop.sections.ShopSectionsPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class ShopSectionsPresenterDefinition extends Lambda implements Function2 {
    public static final ShopSectionsPresenterDefinition INSTANCE = new ShopSectionsPresenterDefinition();

    public ShopSectionsPresenterDefinition() {
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object obj, Object obj2) {
        // The casts expect the scope first and the definition parameters second, as Koin supplies
        // them.
        Scope scope = (Scope) obj;
        DefinitionParameters definitionParameters = (DefinitionParameters) obj2;
        Intrinsics.checkNotNullParameter(scope, "$this$factory");
        Intrinsics.checkNotNullParameter(definitionParameters, "it");
        // Arguments are evaluated left to right. The context check happens first, then each
        // repository, API and mapper lookup, and any failure leaves the presenter unbuilt. The two
        // dispatchers are read from Dispatchers last and never come from the scope.
        return new ShopSectionsPresenter(ModuleExtKt.androidContext(scope), (ShopRepository) scope.get(Reflection.getOrCreateKotlinClass(ShopRepository.class), null, null), (OrderRepository) scope.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) scope.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (ClientApi) scope.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (SectionsResultItemMapper) scope.get(Reflection.getOrCreateKotlinClass(SectionsResultItemMapper.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
