/*
 * Holds the suspended state of a presenter coroutine between suspension points and re-enters the
 * presenter method when resumed.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter", f = "MainPresenter.kt", l = {661, 663}, m = "updateProfileCityId")
public final class UpdateProfileCityIdContinuation extends ContinuationImpl {
    // cityId and the presenter fields keep values alive across a suspension, while label records
    // where to resume.
    public String cityId;
    public Object result;
    public int label;
    public MainPresenter presenterState;
    public MainPresenter stateOwner;
    public final /* synthetic */ MainPresenter presenter;

    public UpdateProfileCityIdContinuation(MainPresenter mainPresenter, Continuation<? super UpdateProfileCityIdContinuation> continuation) {
        super((Continuation) continuation);
        this.presenter = mainPresenter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so the method reuses this object instead of
        // creating a new continuation.
        this.label |= Integer.MIN_VALUE;
        return this.presenter.loadOrderTariff(null, this);
    }
}
