/*
 * Holds the resumption state of a presenter's suspending balance-loading call. When an awaited
 * result arrives, invokeSuspend stores it, flags the label and re-enters loadBalances with this
 * same object, so the call continues from where it suspended.
 */
package app.splash;

import app.model.Profile;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.calrinor.client.ui.splash.SplashPresenter;

import java.util.List;

@DebugMetadata(c = "com.sampleapp.client.ui.splash.SplashPresenter", f = "SplashPresenter.kt", l = {223, 224, 225}, m = "profileBalanceRequest")
public final class ProfileBalanceContinuation extends ContinuationImpl {
    public List balances;
    public int labelBits;
    public final SplashPresenter presenter;
    public Object continuationResult;
    public Profile session;
    public SplashPresenter splashPresenter;

    public ProfileBalanceContinuation(SplashPresenter splashPresenter, Continuation<? super ProfileBalanceContinuation> continuation) {
        super((Continuation) continuation);
        this.presenter = splashPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.continuationResult = obj;
        // Mark the continuation as resumed before re-entering the suspend function
        this.labelBits |= Integer.MIN_VALUE;
        // Passes this object rather than a fresh one, so the re-entered call sees the flagged
        // label and the stored result.
        return this.presenter.loadBalances(null, this);
    }
}
