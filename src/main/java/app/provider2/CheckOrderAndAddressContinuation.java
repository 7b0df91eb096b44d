/*
 * Holds the saved state of the presenter's checkOrderAndAddress between suspension points. The L
 * fields keep references, Z$0 keeps a boolean, and label records which resume point comes next. On
 * resumption the stored result is kept and the presenter's function is entered again with this
 * object.
 */
package app.provider2;

import kotlin.coroutines.Continuation;
import app.model.OrderAddressInfo;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;

// Suspend state of MainProviderPresenter.checkOrderAndAddress.
@DebugMetadata(c = "com.calrinor.client.ui.main.provider.MainProviderPresenter", f = "MainProviderPresenter.kt", l = {1403,
        1404, 1412, 1422, 1430, 1432, 1433, 1439}, m = "checkOrderAndAddress")
public final class CheckOrderAndAddressContinuation extends ContinuationImpl {
    // The slots are filled and read by checkOrderAndAddress itself; this class only carries them
    // between calls.
    public MainProviderPresenter L$0;
    public OrderAddressInfo L$1;
    public Object L$2;
    public Object L$3;
    public String L$4;
    public boolean Z$0;
    public Object result;
    public int label;
    public final MainProviderPresenter this$0;

    public CheckOrderAndAddressContinuation(MainProviderPresenter presenter, Continuation<? super CheckOrderAndAddressContinuation> continuation) {
        super((Continuation) continuation);
        this$0 = presenter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the call as a resumption of this continuation.
        label |= 0x80000000;
        // The boolean argument is passed as false, and this object is given as the continuation so
        // the function can read back its saved state.
        return MainProviderPresenter.access$checkOrderAndAddress(this$0, false, this);
    }
}
