/*
 * Coroutine block that pushes a screen state to CalneVoPresenter's view state. invoke builds a
 * fresh copy bound to the given continuation and runs its body at once. The body forwards the
 * stored state to getViewState().showScreenState, which queues it or hands it to the attached
 * views.
 */
package app.calnevo;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.calrinor.client.ui.dialog.refill_balance.CalneVoPresenter;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import ui.state2.ScreenState;
import kotlin.Unit;

@DebugMetadata(m = "invokeSuspend", c = "com.calrinor.client.ui.dialog.refill_balance.CalneVoPresenter$showScreenState$2", f = "CalneVoPresenter.kt", l = {})
public final class ShowScreenStateAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CalneVoPresenter presenter;
    public final ScreenState screenState;

    public ShowScreenStateAction(CalneVoPresenter presenter, ScreenState screenState, Continuation<? super ShowScreenStateAction> continuation) {
        // Arity 2 matches Function2, whose two arguments are the coroutine scope and the
        // continuation.
        super(2, (Continuation) continuation);
        this.presenter = presenter;
        this.screenState = screenState;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowScreenStateAction(this.presenter, this.screenState, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invocation runs on a new instance carrying the same presenter and state, rather
        // than resuming this one.
        ShowScreenStateAction action = (ShowScreenStateAction) (Object) create((CoroutineScope) obj, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        action.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result carries a failure, so the view is not updated after an
        // error.
        ResultKt.throwOnFailure(obj);
        this.presenter.getViewState().showScreenState(this.screenState);
        return Unit.INSTANCE;
    }
}
