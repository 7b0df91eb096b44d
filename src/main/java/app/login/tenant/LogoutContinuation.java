/*
 * Holds the suspended state of a presenter coroutine: label records where it stopped and result
 * holds the value it is resumed with. When resumed, it stores the incoming value and re-enters the
 * presenter's loadData with itself as the continuation, so that method can carry on from the saved
 * label.
 */
package app.login.tenant;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.calrinor.client.ui.login.profile.LoginProfilePresenter;

@DebugMetadata(c = "com.calrinor.client.ui.login.profile.LoginProfilePresenter", f = "LoginProfilePresenter.kt", l = {80, 81, 82, 83, 84, 86}, m = "logout")
public final class LogoutContinuation extends ContinuationImpl {
    // Slot for keeping the presenter across suspension; this class never assigns it.
    public LoginProfilePresenter presenterCopy;
    public Object result;
    public int label;
    public final LoginProfilePresenter presenter;

    public LogoutContinuation(LoginProfilePresenter presenter, Continuation<? super LogoutContinuation> continuation) {
        super((Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.presenter.loadData(this);
    }
}
