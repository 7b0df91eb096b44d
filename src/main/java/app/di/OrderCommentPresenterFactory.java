/*
 * Builds an OrderCommentPresenter without any Android context. It resolves OrderRepository and
 * ClientApi from the scope by type and adds the IO and Main coroutine dispatchers.
 */
package app.di;

import app.order5.OrderRepository;
import app.profile.api.ClientApi;
import com.calrinor.client.ui.dialog.order_comment.OrderCommentPresenter;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Intrinsics;

public final class OrderCommentPresenterFactory extends Lambda implements Function2 {
    public static final OrderCommentPresenterFactory INSTANCE = new OrderCommentPresenterFactory();

    public OrderCommentPresenterFactory() {
        super(2);
    }

    /**
     * A null scope or parameter object fails its check before any lookup. A missing definition for
     * either resolved type ends the call without a presenter.
     */
    @Override
    public final Object invoke(Object rawScope, Object rawParameters) {
        Scope receiver = (Scope) rawScope;
        DefinitionParameters it = (DefinitionParameters) rawParameters;
        Intrinsics.checkNotNullParameter(receiver, "$this$factory");
        Intrinsics.checkNotNullParameter(it, "it");
        // the remaining parameters take their default values
        return new OrderCommentPresenter((OrderRepository) receiver.get(Reflection.getOrCreateKotlinClass(OrderRepository.class), null, null), (ClientApi) receiver.get(Reflection.getOrCreateKotlinClass(ClientApi.class), null, null), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.Dispatchers.getMain());
    }
}
