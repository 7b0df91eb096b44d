package app.ownaddress.favorite;

import aj.a_2;

import ak.d;

import ck.e_2;
import ck.i_2;

import com.calrinor.client.ui.own_addresses.OwnAddressPresenter;

import hk.p;

import eventloop.e0;

import ui.state2.ScreenState;

import wj.s_2;

/**
 * Реализация лямбды для установки состояния загрузки экрана
 */
@e_2(
        c = "com.calrinor.client.ui.own_addresses.OwnAddressPresenter$favoriteAddressRequest$2",
        f = "OwnAddressPresenter.kt",
        l = {},
        m = "invokeSuspend"
)
public final class FavoriteAddressRequestLambda extends i_2 implements p {
    public final OwnAddressPresenter presenter;

    public FavoriteAddressRequestLambda(OwnAddressPresenter presenter, d<? super FavoriteAddressRequestLambda> completion) {
        // Arity 2 matches invoke(scope, completion).
        super(2, (d) completion);
        this.presenter = presenter;
    }

    @Override
    public d<s_2> create(Object value, d<?> completion) {
        // value is ignored. Each call gets a fresh instance bound to the same presenter.
        return (d<s_2>) (d) (new FavoriteAddressRequestLambda(this.presenter, (d) completion));
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // The body runs at once on the new instance, not on this one.
        return ((FavoriteAddressRequestLambda) (Object) this.create((e0) scope, (d) completion)).invokeSuspend(s_2.a);
    }

    @Override
    public Object invokeSuspend(Object result) {
        a_2.Z(result);
        // Only switches the screen to Loading. Nothing here suspends, so it returns straight away.
        OwnAddressView view = this.presenter.getViewState();
        view.showScreenState(ScreenState.Loading.INSTANCE);
        return s_2.a;
    }
}
