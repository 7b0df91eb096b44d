/*
 * Turns a failed tracking request into view state from inside a coroutine. When the throwable is
 * not a ResponseException, the presenter's view is set to an Error screen state whose message is
 * the internal error string, and in every case the stack trace is printed. create builds a fresh
 * instance carrying the same throwable and presenter for the given continuation, and invoke runs
 * that instance's body at once.
 */
package app.tracking;

import com.calrinor.client.R;
import com.calrinor.client.ui.tracking.TrackingPresenter;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.Continuation;

import aj.a_2;

import app.response.ResponseException;

import ui.state2.ScreenState;

import kotlin.Unit;

@DebugMetadata(
        c = "com.calrinor.client.ui.tracking.TrackingPresenter$requestOrderInfo$1$onError$1",
        f = "TrackingPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ErrorViewStateUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // The failure being reported; invokeSuspend reads it both for the type check and to print the
    // stack trace.
    public final Throwable throwable;
    public final TrackingPresenter presenter;

    public ErrorViewStateUpdater(Throwable throwable, TrackingPresenter presenter, Continuation<? super ErrorViewStateUpdater> continuation) {
        // Arity 2 matches Function2; the continuation may be null, as TrackingErrorCallback passes
        // when it builds this lambda.
        super(2, (Continuation) continuation);
        this.throwable = throwable;
        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2.Z(result);
        // Only errors that are not response errors show the internal error state
        if (!(this.throwable instanceof ResponseException)) {
            TrackingView2 viewState = this.presenter.getViewState();
            String error = this.presenter.context.getString(R.string.error_internal);
            // The message is loaded from resources on each call, and the remaining constructor
            // arguments are passed as given.
            viewState.showScreenState(new ScreenState.Error(error, null, null, 6, null));
        }
        // Runs after the branch above, so response errors, which skip the view update, still leave
        // a printed trace.
        this.throwable.printStackTrace();
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ErrorViewStateUpdater(this.throwable, this.presenter, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Object created = this.create(scope, ((Continuation) completion));
        ((ErrorViewStateUpdater) created).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }
}
