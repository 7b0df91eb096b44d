/*
 * Creates a BonusSelectionPresenter on each call once the scope and parameters pass their null
 * checks. It takes the Android context from the scope, resolves ClientApi and OrderRepository by
 * type, and passes all three to the constructor in that order.
 */
package app.di;

import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.dialog.bonus_selection.BonusSelectionPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class BonusSelectionPresenterFactory extends Lambda implements Function2 {
    public static final BonusSelectionPresenterFactory INSTANCE = new BonusSelectionPresenterFactory();

    public BonusSelectionPresenterFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each get looks up the definition for that type with no qualifier and no parameters; if a
        // type has no definition, resolution fails and no presenter is created.
        return new BonusSelectionPresenter(ModuleExtKt.androidContext(receiver), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), (OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null));
    }
}
