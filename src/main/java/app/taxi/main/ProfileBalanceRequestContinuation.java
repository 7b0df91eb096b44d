/*
 * Continuation state for MainPresenter's suspend method loadClientBalances. Its fields keep the
 * profile, the presenter and one more state value across suspensions. invokeSuspend stores the
 * resumed value and then re-enters that method with this object.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import app.model.Profile;
import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter", f = "MainPresenter.kt", l = {761, 762, 764, 765}, m = "profileBalanceRequest")
public final class ProfileBalanceRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Profile balance;
    public Object suspendResult;
    public MainPresenter presenter;
    public Object state;
    public final MainPresenter mainPresenter;
    public int resumeLabel;

    public ProfileBalanceRequestContinuation(MainPresenter mainPresenter2, Continuation<? super ProfileBalanceRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.mainPresenter = mainPresenter2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Marks the call as resumed from this continuation
        this.resumeLabel |= Integer.MIN_VALUE;
        // On re-entry the first argument is null; values from before the suspension are kept in
        // this object's fields.
        return this.mainPresenter.loadClientBalances(null, this);
    }
}
