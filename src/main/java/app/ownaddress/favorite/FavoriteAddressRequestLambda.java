/*
 * A two-argument suspend lambda bound to an OwnAddressPresenter. When run, it puts the presenter's
 * view into the Loading screen state and completes with Unit. invoke builds a fresh instance
 * through create for each call and runs it at once, so the lambda object keeps no per-call state.
 */
package app.ownaddress.favorite;

import aj.a_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.calrinor.client.ui.own_addresses.OwnAddressPresenter;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import ui.state2.ScreenState;

import kotlin.Unit;

/**
 * Реализация лямбды для установки состояния загрузки экрана
 */
@DebugMetadata(
        c = "com.calrinor.client.ui.own_addresses.OwnAddressPresenter$favoriteAddressRequest$2",
        f = "OwnAddressPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FavoriteAddressRequestLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final OwnAddressPresenter presenter;

    public FavoriteAddressRequestLambda(OwnAddressPresenter presenter, Continuation<? super FavoriteAddressRequestLambda> completion) {
        // Arity 2 matches the Function2 interface: the scope and the completion.
        super(2, (Continuation) completion);
        this.presenter = presenter;
    }

    @Override
    public Continuation<Unit> create(Object value, Continuation<?> completion) {
        // The value argument is ignored; the copy keeps only the presenter and the new completion.
        return (Continuation<Unit>) (Continuation) (new FavoriteAddressRequestLambda(this.presenter, (Continuation) completion));
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // The scope argument must be a CoroutineScope, or the cast throws ClassCastException
        // before any view update.
        return ((FavoriteAddressRequestLambda) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        a_2.Z(result);
        OwnAddressView view = this.presenter.getViewState();
        // ScreenState.Loading is one shared instance, so every run sends the same object to the
        // view.
        view.showScreenState(ScreenState.Loading.INSTANCE);
        return Unit.INSTANCE;
    }
}
