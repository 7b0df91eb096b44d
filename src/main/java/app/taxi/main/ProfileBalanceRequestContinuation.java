package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import app.model.Profile;

/**
 * Saved state for a suspended loadClientBalances call. Resuming stores the incoming value, then
 * calls back in with itself and null as the second argument.
 */
@ck.e_2(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter", f = "MainPresenter.kt", l = {761, 762, 764, 765}, m = "profileBalanceRequest")
public final class ProfileBalanceRequestContinuation extends ck.c_2 {
    public Profile balance;
    public Object suspendResult;
    public MainPresenter presenter;
    public Object state;
    public final MainPresenter mainPresenter;
    public int resumeLabel;

    public ProfileBalanceRequestContinuation(MainPresenter mainPresenter2, ak.d<? super ProfileBalanceRequestContinuation> continuation) {
        super((ak.d) continuation);
        this.mainPresenter = mainPresenter2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Marks the call as resumed from this continuation
        this.resumeLabel |= Integer.MIN_VALUE;
        return MainPresenter.loadClientBalances(this.mainPresenter, null, this);
    }
}
