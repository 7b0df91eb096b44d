/*
 * Coroutine body that tells the main view to show its marker with a fixed nested pair: true, then
 * true and the string "-1". As in the other actions, invoke builds a fresh instance for the same
 * presenter, runs invokeSuspend once and returns Unit.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter$requestCarDistance$2", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class RequestCarDistanceAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainPresenter presenter;

    public RequestCarDistanceAction(MainPresenter mainPresenter, Continuation<? super RequestCarDistanceAction> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = mainPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new RequestCarDistanceAction(this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        RequestCarDistanceAction requestCarDistanceAction = (RequestCarDistanceAction) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        requestCarDistanceAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        aj.a_2.Z(obj);
        ((MainView) this.presenter.getViewState()).showMarker(new kotlin.Pair(Boolean.TRUE, new kotlin.Pair(Boolean.TRUE, "-1")));
        return Unit.INSTANCE;
    }
}
