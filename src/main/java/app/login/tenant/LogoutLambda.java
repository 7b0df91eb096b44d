/*
 * Suspend lambda that tells the profile view the screen has reached a success state. create builds
 * a fresh copy bound to the same presenter for each run. invoke runs that copy at once with Unit
 * as its input, so the work completes in one step.
 */
package app.login.tenant;

import aj.a_2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.calrinor.client.ui.login.profile.LoginProfilePresenter;

import kotlin.jvm.functions.Function2;

import ui.state2.ScreenState;

import kotlin.Unit;

@DebugMetadata(c = "com.calrinor.client.ui.login.profile.LoginProfilePresenter$logout$2", f = "LoginProfilePresenter.kt", l = {}, m = "invokeSuspend")
public final class LogoutLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginProfilePresenter presenter;

    public LogoutLambda(LoginProfilePresenter loginProfilePresenter, Continuation<? super LogoutLambda> completion) {
        // Arity 2 matches Function2, whose two arguments are the input value and the continuation.
        super(2, (Continuation) completion);
        this.presenter = loginProfilePresenter;
    }

    @Override
    public Continuation<Unit> create(Object obj, Continuation<?> completion) {
        // Each call yields a new instance, so no state carries over from one run to the next.
        return (Continuation<Unit>) (Continuation) new LogoutLambda(this.presenter, (Continuation) completion);
    }

    @Override
    public Object invoke(Object obj, Object continuation) {
        LogoutLambda lambda = (LogoutLambda) (Object) create(obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        a_2.Z(obj);
        // Success carries the value 1, and the view state delivers it under ProfileScreenView's
        // one-execution strategy.
        this.presenter.getViewState().showScreenState(new ScreenState.Success(new Integer(1)));
        return Unit.INSTANCE;
    }
}
