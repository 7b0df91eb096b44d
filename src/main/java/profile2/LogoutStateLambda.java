/*
 * Suspend lambda bound to a ProfilePresenter. When run, it shows a Success screen state holding
 * the value 1 on the presenter's view state and finishes with Unit; its metadata lists no
 * suspension points. create makes a fresh instance for the same presenter, and invoke builds one
 * that way and runs it at once.
 */
package profile2;

import com.calrinor.client.ui.profile.ProfilePresenter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import ui.state2.ScreenState;

@DebugMetadata(c = "com.calrinor.client.ui.profile.ProfilePresenter$logout$2", f = "ProfilePresenter.kt", l = {}, m = "invokeSuspend")
public final class LogoutStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ProfilePresenter presenter;

    public LogoutStateLambda(ProfilePresenter profilePresenter, Continuation<? super LogoutStateLambda> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = profilePresenter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The first argument is ignored; only the presenter and the new continuation carry over.
        return (Continuation<Unit>) ((Continuation) new LogoutStateLambda(this.presenter, (Continuation) continuation));
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        aj.a_2.Z(obj);
        this.presenter.getViewState().showScreenState(new ScreenState.Success(new Integer(1)));
        return Unit.INSTANCE;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to CoroutineScope, so any other non-null type throws
        // ClassCastException here.
        LogoutStateLambda lambda = (LogoutStateLambda) ((Continuation) (Continuation) create((CoroutineScope) obj, (Continuation) obj2));
        Unit unit = Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }
}
