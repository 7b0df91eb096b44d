/*
 * Holds the saved state of the presenter's requestProviderInfo between suspension points. The L
 * fields keep references, the Z fields keep booleans, I$0 keeps an int, and label records the next
 * resume point. On resumption the stored result is kept and the presenter's function is entered
 * again with this object.
 */
package app.provider2;

import kotlin.coroutines.Continuation;
import app.catalog.Provider;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;

// Suspend state of MainProviderPresenter.requestProviderInfo.
@DebugMetadata(c = "com.calrinor.client.ui.main.provider.MainProviderPresenter", f = "MainProviderPresenter.kt", l = {985,
        1041, 1042, 1045, 1063}, m = "requestProviderInfo")
public final class RequestProviderInfoContinuation extends ContinuationImpl {
    public int label;
    // These slots are written and read only by requestProviderInfo; this class just carries them.
    public MainProviderPresenter L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Provider L$5;
    public boolean Z$0;
    public boolean Z$1;
    public int I$0;
    public Object result;
    public final MainProviderPresenter this$0;

    public RequestProviderInfoContinuation(MainProviderPresenter presenter, Continuation<? super RequestProviderInfoContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = presenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of this continuation.
        label |= 0x80000000;
        // The other arguments are passed as null or false, and this object is passed as the
        // continuation so the function can read back its saved state.
        return MainProviderPresenter.access$requestProviderInfo(this$0, null, null, false, null, null, this);
    }
}
