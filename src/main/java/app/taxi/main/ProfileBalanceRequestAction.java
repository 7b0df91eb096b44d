package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import app.model.Profile;

/**
 * Shows the Profile passed at construction, not whatever the presenter holds when this runs.
 */
@ck.e_2(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter$profileBalanceRequest$2", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class ProfileBalanceRequestAction extends ck.i_2 implements hk.p {
    public final Profile balance;
    public final MainPresenter presenter;

    public ProfileBalanceRequestAction(MainPresenter mainPresenter, Profile profile, ak.d<? super ProfileBalanceRequestAction> continuation) {
        super(2, (ak.d) continuation);
        this.presenter = mainPresenter;
        this.balance = profile;
    }

    @Override
    public final ak.d<wj.s_2> create(Object obj, ak.d<?> continuation) {
        // The captured profile is carried into each fresh copy, so every run shows that same
        // value.
        return (ak.d<wj.s_2>) (ak.d) new ProfileBalanceRequestAction(this.presenter, this.balance, (ak.d) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is ignored, and the unit value is always returned.
        ProfileBalanceRequestAction profileBalanceRequestAction = (ProfileBalanceRequestAction) (Object) create((rk.e0) obj, (ak.d) obj2);
        wj.s_2 unit = wj.s_2.a;
        profileBalanceRequestAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        aj.a_2.Z(obj);
        this.presenter.getViewState().showProfile(this.balance);
        return wj.s_2.a;
    }
}
