/*
 * Continuation state for a MainPresenter suspend method. It holds a profile, an address list, a
 * start time and the presenter across its suspension point. invokeSuspend records the resumed
 * value and re-enters requestCostingJob with null and 0 as arguments.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import app.model.Profile;

import java.util.List;
import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter", f = "MainPresenter.kt", l = {712}, m = "requestCarDistance")
public final class RequestCarDistanceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Profile balance;
    public List addresses;
    // Kept here so the value read before suspending is still available after resuming.
    public long startTime;
    public Object result;
    public final MainPresenter mainPresenter;
    public MainPresenter presenter;
    public int resumeLabel;

    public RequestCarDistanceContinuation(MainPresenter mainPresenter2, Continuation<? super RequestCarDistanceContinuation> continuation) {
        super((Continuation) continuation);
        this.mainPresenter = mainPresenter2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.mainPresenter.requestCostingJob(null, 0L, this);
    }
}
