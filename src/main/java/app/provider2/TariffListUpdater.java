/*
 * Coroutine body that reports a warning from a tariff list request. It takes the info of the
 * stored result, passes it through eventloop.g0_2.e0.I, formats it with
 * MainProviderPresenter.formatMessage and shows it through the presenter's view state. The result
 * must be a Result.Warning: any other Result subtype fails the cast with a ClassCastException.
 * create copies the presenter and result into a fresh instance for each start.
 */
package app.provider2;

import app.response.Result;

import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.main.provider.MainProviderPresenter$tariffListRequest$5", f = "MainProviderPresenter.kt", l = {}, m = "invokeSuspend")
public final class TariffListUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainProviderPresenter presenter;
    public final Result<TariffListResponse> response;

    @Override
    public final Object invokeSuspend(Object obj) {
        aj.a_2.Z(obj);
        MainProviderPresenter mainProviderPresenter = presenter;
        // The presenter is passed to formatMessage explicitly as its first argument, alongside the
        // converted warning info.
        mainProviderPresenter.getViewState().showMessage(MainProviderPresenter.formatMessage(mainProviderPresenter, eventloop.g0_2.e0.I(((Result.Warning) response).info)));
        return Unit.INSTANCE;
    }

    public TariffListUpdater(MainProviderPresenter mainProviderPresenter, Result<TariffListResponse> result, Continuation<? super TariffListUpdater> continuation) {
        // Arity 2 matches Function2, whose arguments are the coroutine scope and the continuation.
        super(2, (Continuation) continuation);
        this.presenter = mainProviderPresenter;
        this.response = result;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each start gets its own instance that carries the same presenter and result but the new
        // continuation.
        return (Continuation<Unit>) (Continuation) new TariffListUpdater(this.presenter, this.response, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Throws ClassCastException if the first argument is not a CoroutineScope.
        TariffListUpdater updater = (TariffListUpdater) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Runs the body at once with Unit as the resume value. The body has no suspension point,
        // so invoke returns Unit in every case.
        updater.invokeSuspend(unit);
        return unit;
    }
}
