package app.provider2;

import app.response.Result;

import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;

/**
 * Coroutine body that shows a message built from the info of a tariff list result.
 */
@ck.e_2(c = "com.calrinor.client.ui.main.provider.MainProviderPresenter$tariffListRequest$5", f = "MainProviderPresenter.kt", l = {}, m = "invokeSuspend")
public final class TariffListUpdater extends ck.i_2 implements hk.p {
    public final MainProviderPresenter presenter;
    public final Result<TariffListResponse> response;

    @Override
    public final Object invokeSuspend(Object obj) {
        aj.a_2.Z(obj);
        MainProviderPresenter mainProviderPresenter = presenter;
        // The cast assumes response is Result.Warning. Any other Result subtype throws
        // ClassCastException here. The info goes through rk.g0_2.e0.I and formatMessage before it
        // reaches showMessage.
        mainProviderPresenter.getViewState().showMessage(MainProviderPresenter.formatMessage(mainProviderPresenter, rk.g0_2.e0.I(((Result.Warning) response).info)));
        return wj.s_2.a;
    }

    public TariffListUpdater(MainProviderPresenter mainProviderPresenter, Result<TariffListResponse> result, ak.d<? super TariffListUpdater> continuation) {
        super(2, (ak.d) continuation);
        this.presenter = mainProviderPresenter;
        this.response = result;
    }

    @Override
    public final ak.d<wj.s_2> create(Object obj, ak.d<?> continuation) {
        return (ak.d<wj.s_2>) (ak.d) new TariffListUpdater(this.presenter, this.response, (ak.d) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance through create and runs its body at once, so calling
        // it twice shows the message twice.
        TariffListUpdater updater = (TariffListUpdater) (Object) create((rk.e0) obj, (ak.d) obj2);
        wj.s_2 unit = wj.s_2.a;
        updater.invokeSuspend(unit);
        return unit;
    }
}
