/*
 * Builds a new BoatsOrderPresenter each time Koin invokes this two-argument function with a scope
 * and definition parameters. The presenter gets the Android context and five collaborators:
 * ClientApi, OrderRepository, ClientRepository, BoatRepository and BoatResultMapper. Each
 * collaborator is resolved from that scope by class, with no qualifier.
 */
package app.di;

import com.calrinor.client.ui.boats.BoatsOrderPresenter;

import app.profile.api.ClientApi;
import app.order5.OrderRepository;
import app.client.repository.ClientRepository;
import app.repository.BoatRepository;
import mapper.BoatResultMapper;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

public final class BoatsOrderPresenterFactory extends Lambda implements Function2 {
    /**
     * The class has no fields, so this one instance serves every call.
     */
    public static final BoatsOrderPresenterFactory INSTANCE = new BoatsOrderPresenterFactory();

    public BoatsOrderPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object scope, Object parameters) {
        // The untyped Function2 arguments are cast to the types Koin supplies. Any other argument
        // type fails here with a ClassCastException.
        Scope receiver = (Scope) scope;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Arguments are evaluated left to right. If a later lookup finds no definition in the
        // scope, it throws after the earlier ones have run, and no presenter is returned.
        return new BoatsOrderPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientRepository) receiver.get(Reflection.getOrCreateKotlinClass(ClientRepository.class), null, null), (BoatRepository) receiver.get(Reflection.getOrCreateKotlinClass(BoatRepository.class), null, null), (BoatResultMapper) receiver.get(Reflection.getOrCreateKotlinClass(BoatResultMapper.class), null, null));
    }
}
