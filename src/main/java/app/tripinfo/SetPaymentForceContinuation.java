/*
 * Kotlin coroutine continuation that holds the suspended state of a TripInfoPresenter call, so the
 * call can resume after a suspension point. Its fields carry the resume result and state label
 * between suspension and resumption.
 */
package app.tripinfo;

import com.calrinor.client.ui.trips.info.TripInfoPresenter;
import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.trips.info.TripInfoPresenter", f = "TripInfoPresenter.kt", l = {60, 66, 67}, m = "setPaymentForce")
/* compiled from: TripInfoPresenter.kt */
public final class SetPaymentForceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public TripInfoPresenter owner;
    public final TripInfoPresenter presenter;
    public Object result;

    public SetPaymentForceContinuation(TripInfoPresenter tripInfoPresenter, Continuation<? super SetPaymentForceContinuation> continuation) {
        super((Continuation) continuation);
        this.presenter = tripInfoPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label before re-entering refreshTripInfo with this continuation.
        // This lets that call tell a resumption from a fresh start, and it reads result as the
        // resumed value.
        this.label |= Integer.MIN_VALUE;
        return this.presenter.refreshTripInfo(this);
    }
}
