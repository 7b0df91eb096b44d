/*
 * Suspended state for the presenter's settingsRequest coroutine, with label recording where it
 * stopped and result the value it is resumed with. On resume it stores the incoming value and
 * calls saveTenantSettings again, passing null as the first argument and itself as the
 * continuation, so that method can continue from the saved label.
 */
package app.login.tenant;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.calrinor.client.ui.login.profile.LoginProfilePresenter;

@DebugMetadata(c = "com.calrinor.client.ui.login.profile.LoginProfilePresenter", f = "LoginProfilePresenter.kt", l = {92}, m = "settingsRequest")
public final class SettingsRequestContinuation extends ContinuationImpl {
    // Slot for keeping the presenter across suspension; this class never assigns it.
    public LoginProfilePresenter presenterCopy;
    public Object result;
    public int label;
    public final LoginProfilePresenter presenter;

    public SettingsRequestContinuation(LoginProfilePresenter presenter, Continuation<? super SettingsRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the continuation as being resumed
        this.label |= Integer.MIN_VALUE;
        return this.presenter.saveTenantSettings(null, this);
    }
}
