/*
 * Runs a coroutine body that tells the login phone presenter's view state to accept a code. The
 * presenter, code and optional extra are captured at construction. create makes a fresh copy bound
 * to a new continuation, and invoke builds that copy and runs its body at once with Unit. The body
 * never suspends, so its whole effect is one synchronous onAccept call.
 */
package auth.phone;

import com.calrinor.client.ui.login.phone.LoginPhonePresenter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.calrinor.client.ui.login.phone.LoginPhonePresenter$navigate$1", f = "LoginPhonePresenter.kt", l = {}, m = "invokeSuspend")
public final class LoginPhoneNavigateContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int code;
    public final Integer extra;

    public final LoginPhonePresenter presenter;

    public LoginPhoneNavigateContinuation(LoginPhonePresenter loginPhonePresenter, int code, Integer extra, Continuation<? super LoginPhoneNavigateContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = loginPhonePresenter;
        this.code = code;
        this.extra = extra;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoginPhoneNavigateContinuation(this.presenter, this.code, this.extra, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        LoginPhoneNavigateContinuation continuation = (LoginPhoneNavigateContinuation) (Object) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object it) {
        aj.a_2.Z(it);
        // A null extra is sent as 0, so code 5 with no extra becomes onAccept(5, 0); a non-null
        // extra is unboxed unchanged.
        this.presenter.getViewState().onAccept(this.code, this.extra == null ? 0 : this.extra.intValue());
        return Unit.INSTANCE;
    }
}
