/*
 * Holds the saved state of the presenter's tariffListRequest between suspension points. L$0 and
 * L$1 keep references, and label records the next resume point. On resumption the stored result is
 * kept and the presenter's function is entered again with this object.
 */
package app.provider2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;

// Suspend state of MainProviderPresenter.tariffListRequest.
@DebugMetadata(c = "com.calrinor.client.ui.main.provider.MainProviderPresenter", f = "MainProviderPresenter.kt", l = {841,
        850, 853, 863, 866}, m = "tariffListRequest")
public final class TariffListRequestContinuation extends ContinuationImpl {
    public MainProviderPresenter L$0;
    public Object L$1;
    public Object result;
    public int label;
    public final MainProviderPresenter this$0;

    public TariffListRequestContinuation(MainProviderPresenter presenter, Continuation<? super TariffListRequestContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = presenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of this continuation.
        label |= 0x80000000;
        // Only the continuation is passed; the function reads its saved slots from this object.
        return MainProviderPresenter.access$tariffListRequest(this$0, this);
    }
}
