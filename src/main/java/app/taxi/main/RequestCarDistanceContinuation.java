package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import app.model.Profile;

import java.util.List;

/**
 * Saved state for a suspended requestCostingJob call. Resuming stores the incoming value, then
 * calls back in with itself, passing null and 0L as the other two arguments.
 */
@ck.e_2(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter", f = "MainPresenter.kt", l = {712}, m = "requestCarDistance")
public final class RequestCarDistanceContinuation extends ck.c_2 {
    public Profile balance;
    public List addresses;
    public long startTime;
    public Object result;
    public final MainPresenter mainPresenter;
    public MainPresenter presenter;
    public int resumeLabel;

    public RequestCarDistanceContinuation(MainPresenter mainPresenter2, ak.d<? super RequestCarDistanceContinuation> continuation) {
        super((ak.d) continuation);
        this.mainPresenter = mainPresenter2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks the call as resumed from this continuation
        this.resumeLabel |= Integer.MIN_VALUE;
        return MainPresenter.requestCostingJob(this.mainPresenter, null, 0L, this);
    }
}
