/*
 * Continuation state for a suspend method of MainPresenter. invokeSuspend stores the resumed value
 * and re-enters selectCashPayment with this object, so that call continues from its saved label.
 * The presenter field keeps its value across the suspension.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter", f = "MainPresenter.kt", l = {751, 752}, m = "defaultPaymentSettings")
public final class DefaultPaymentSettingsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public final MainPresenter mainPresenter;
    public MainPresenter presenter;
    public int label;

    public DefaultPaymentSettingsContinuation(MainPresenter mainPresenter2, Continuation<? super DefaultPaymentSettingsContinuation> continuation) {
        super((Continuation) continuation);
        this.mainPresenter = mainPresenter2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value is stored before re-entry because the resumed call reads it back from this
        // object.
        this.result = obj;
        // Marks the call as resumed from this continuation
        this.label |= Integer.MIN_VALUE;
        return this.mainPresenter.selectCashPayment(this);
    }
}
