/*
 * Coroutine body that shows a given Profile on the main view. The profile is captured at
 * construction and create copies it into each new instance. invoke therefore runs invokeSuspend on
 * a fresh instance with the same presenter and profile, and returns Unit without suspending.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import app.model.Profile;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter$profileBalanceRequest$2", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class ProfileBalanceRequestAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // The Profile handed to showProfile; it is fixed for the life of the instance.
    public final Profile balance;
    public final MainPresenter presenter;

    public ProfileBalanceRequestAction(MainPresenter mainPresenter, Profile profile, Continuation<? super ProfileBalanceRequestAction> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = mainPresenter;
        this.balance = profile;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ProfileBalanceRequestAction(this.presenter, this.balance, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope; any other type throws ClassCastException
        // here.
        ProfileBalanceRequestAction profileBalanceRequestAction = (ProfileBalanceRequestAction) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        profileBalanceRequestAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        aj.a_2.Z(obj);
        this.presenter.getViewState().showProfile(this.balance);
        return Unit.INSTANCE;
    }
}
