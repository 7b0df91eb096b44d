/*
 * Continuation that holds the state of a suspended ProfilePresenter call: the value it is resumed
 * with and its label. On resume it re-enters ProfilePresenter.Companion.loadProfile with itself,
 * so that call can continue from its saved state.
 */
package profile2;

import com.calrinor.client.ui.profile.ProfilePresenter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calrinor.client.ui.profile.ProfilePresenter", f = "ProfilePresenter.kt", l = {383, 384, 385, 386, 388}, m = "logout")
public final class LogoutContinuation extends ContinuationImpl {
    public ProfilePresenter owner;
    public final ProfilePresenter presenter;
    public Object result;
    public int label;

    public LogoutContinuation(ProfilePresenter presenter, Continuation<? super LogoutContinuation> continuation) {
        super((Continuation) continuation);
        this.presenter = presenter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as a resumption, which lets the called function
        // tell this continuation apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return ProfilePresenter.Companion.loadProfile(this.presenter, this);
    }
}
