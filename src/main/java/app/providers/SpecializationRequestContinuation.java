/*
 * Kotlin coroutine frame for the presenter's suspending specialization loading. It keeps the
 * resume result, a state label and loop locals (presenter, iterator, index) while the call is
 * suspended.
 */
package app.providers;

import com.calrinor.client.ui.shop.providers.ProviderListPresenter;

import java.util.Iterator;
import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.shop.providers.ProviderListPresenter", f = "ProviderListPresenter.kt", l = {126, 133}, m = "specializationRequest")
public final class SpecializationRequestContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public ProviderListPresenter providerListPresenter;
    public Iterator iterator;
    public int index;
    public final ProviderListPresenter presenter;

    public SpecializationRequestContinuation(ProviderListPresenter presenter, Continuation<? super SpecializationRequestContinuation> continuation) {
        super((Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks state as a resumption, so loadSpecializations continues from
        // the stored label instead of starting over with a new frame.
        this.state |= Integer.MIN_VALUE;
        return presenter.loadSpecializations((Continuation) this);
    }
}
