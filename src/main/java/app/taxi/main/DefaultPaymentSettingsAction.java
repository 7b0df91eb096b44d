/*
 * Coroutine body that shows the presenter's current profile on the main view through showProfile.
 * It does no suspending work. invoke builds a fresh instance for the same presenter and
 * continuation, runs invokeSuspend once and returns Unit.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.calrinor.client.ui.main.taxi.fragments.MainPresenter$defaultPaymentSettings$2", f = "MainPresenter.kt", l = {}, m = "invokeSuspend")
public final class DefaultPaymentSettingsAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainPresenter presenter;

    public DefaultPaymentSettingsAction(MainPresenter mainPresenter, Continuation<? super DefaultPaymentSettingsAction> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = mainPresenter;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the presenter is carried into the new instance; the first argument is ignored.
        return (Continuation<Unit>) (Continuation) new DefaultPaymentSettingsAction(this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope; any other type throws ClassCastException at
        // this cast.
        DefaultPaymentSettingsAction defaultPaymentSettingsAction = (DefaultPaymentSettingsAction) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        defaultPaymentSettingsAction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        aj.a_2.Z(obj);
        // The profile is read from the presenter when the body runs, so the view gets the value
        // current at that moment.
        this.presenter.getViewState().showProfile(this.presenter.profile);
        return Unit.INSTANCE;
    }
}
