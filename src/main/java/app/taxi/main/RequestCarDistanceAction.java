package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;

/**
 * Pushes fixed values to the view. Nothing from the presenter is used except its view state.
 */
@ck.e_2(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter$requestCarDistance$2", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class RequestCarDistanceAction extends ck.i_2 implements hk.p {
    public final MainPresenter presenter;

    public RequestCarDistanceAction(MainPresenter mainPresenter, ak.d<? super RequestCarDistanceAction> continuation) {
        super(2, (ak.d) continuation);
        this.presenter = mainPresenter;
    }

    @Override
    public final ak.d<wj.s_2> create(Object obj, ak.d<?> continuation) {
        return (ak.d<wj.s_2>) (ak.d) new RequestCarDistanceAction(this.presenter, (ak.d) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each run uses a fresh copy and returns unit, whatever invokeSuspend gives back.
        RequestCarDistanceAction requestCarDistanceAction = (RequestCarDistanceAction) (Object) create((rk.e0) obj, (ak.d) obj2);
        wj.s_2 unit = wj.s_2.a;
        requestCarDistanceAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Both flags are always TRUE here, and the string "-1" is sent as given.
        aj.a_2.Z(obj);
        ((MainView) this.presenter.getViewState()).showCarDistance(new wj.l_2(Boolean.TRUE, new wj.l_2(Boolean.TRUE, "-1")));
        return wj.s_2.a;
    }
}
