/*
 * Holds resume state for the presenter's address-loading suspend call. When resumed, invokeSuspend
 * stores the delivered result, flags label and passes this same object back to loadAddresses.
 */
package app.ownaddress.favorite;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.calrinor.client.ui.own_addresses.OwnAddressPresenter;

/**
 * Продолжение корутины favoriteAddressRequest
 */
@DebugMetadata(
        c = "com.calrinor.client.ui.own_addresses.OwnAddressPresenter",
        f = "OwnAddressPresenter.kt",
        l = {62},
        m = "favoriteAddressRequest"
)
public final class FavoriteAddressRequestContinuation extends ContinuationImpl {
    public final OwnAddressPresenter presenter;
    public Object result;
    public int label;
    public OwnAddressPresenter outerPresenter;

    public FavoriteAddressRequestContinuation( OwnAddressPresenter presenter, Continuation<? super FavoriteAddressRequestContinuation> completion) {
        super((Continuation) completion);
        this.presenter = presenter;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit and keeps the lower bits of label, so
        // 1 becomes -2147483647. The stored result and the flagged label travel together in this
        // object.
        this.label |= Integer.MIN_VALUE;
        return this.presenter.loadAddresses((Continuation) this);
    }
}
