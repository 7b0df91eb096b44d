/*
 * Continuation for a suspended ProfilePresenter settings call. It keeps the result it is resumed
 * with and the label, and on resume re-enters ProfilePresenter.Companion.loadSettings with itself.
 */
package profile2;

import com.calrinor.client.ui.profile.ProfilePresenter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calrinor.client.ui.profile.ProfilePresenter", f = "ProfilePresenter.kt", l = 373, m = "settingsRequest")
public final class SettingsRequestContinuation extends ContinuationImpl {
    public ProfilePresenter owner;
    public final ProfilePresenter presenter;
    public Object result;
    public int label;

    public SettingsRequestContinuation(ProfilePresenter profilePresenter, Continuation<? super SettingsRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.presenter = profilePresenter;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit set on label just above marks this call as a resumption; the middle
        // argument is passed as null.
        return ProfilePresenter.Companion.loadSettings(this.presenter, null, this);
    }
}
