package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;

/**
 * Shows the presenter's profile on its view state.
 */
@ck.e_2(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter$defaultPaymentSettings$2", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class DefaultPaymentSettingsAction extends ck.i_2 implements hk.p {
    public final MainPresenter presenter;

    public DefaultPaymentSettingsAction(MainPresenter mainPresenter, ak.d<? super DefaultPaymentSettingsAction> continuation) {
        super(2, (ak.d) continuation);
        this.presenter = mainPresenter;
    }

    @Override
    public final ak.d<wj.s_2> create(Object obj, ak.d<?> continuation) {
        return (ak.d<wj.s_2>) (ak.d) new DefaultPaymentSettingsAction(this.presenter, (ak.d) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each run uses a fresh copy. Whatever invokeSuspend returns, the unit value is returned.
        DefaultPaymentSettingsAction defaultPaymentSettingsAction = (DefaultPaymentSettingsAction) (Object) create((rk.e0) obj, (ak.d) obj2);
        wj.s_2 unit = wj.s_2.a;
        defaultPaymentSettingsAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        aj.a_2.Z(obj);
        // The profile field is read when this runs, not when the block was created, so the latest
        // value is shown.
        this.presenter.getViewState().showProfile(this.presenter.profile);
        return wj.s_2.a;
    }
}
