package app.providers;

import com.calrinor.client.ui.shop.providers.ProviderListPresenter;

import java.util.Iterator;

@ck.e_2(c = "com.calrinor.client.ui.shop.providers.ProviderListPresenter", f = "ProviderListPresenter.kt", l = {126, 133}, m = "specializationRequest")
public final class SpecializationRequestContinuation extends ck.c_2 {
    public Object result;
    public int state;
    public ProviderListPresenter providerListPresenter;
    public Iterator iterator;
    public int index;
    public final ProviderListPresenter presenter;

    public SpecializationRequestContinuation(ProviderListPresenter presenter, ak.d<? super SpecializationRequestContinuation> continuation) {
        super((ak.d) continuation);
        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws Throwable {
        this.result = obj;
        // Stores the resumed value and sets the top bit of state before re-entering
        // loadSpecializations with this same object. The remaining bits are kept unchanged.
        this.state |= Integer.MIN_VALUE;
        return ProviderListPresenter.loadSpecializations(presenter, this);
    }
}
