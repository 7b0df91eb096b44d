/*
 * Coroutine body for one step of requestProviderInfo. It reads the provider info text stored on
 * the presenter and shows it on the view when the refresh flag and info type allow. The create
 * method builds a fresh copy for each start, and invoke returns the body's own result.
 */
package app.provider2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

@DebugMetadata(c = "com.calrinor.client.ui.main.provider.MainProviderPresenter$requestProviderInfo$4", f = "MainProviderPresenter.kt", l = {}, m = "invokeSuspend")
public final class ProviderInfoMessageLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainProviderPresenter presenter;
    public final boolean refresh;
    public final String infoType;

    @Override
    public final Object invokeSuspend(Object o) {
        // Rethrows if the previous step failed.
        aj.a_2.Z(o);
        MainProviderPresenter presenter = this.presenter;
        String providerInfo = presenter.providerInfo;
        Unit unit;
        // No info text gives a null result, and nothing is shown.
        if (providerInfo == null) {
            unit = null;
        } else {
            boolean refresh = this.refresh;
            String infoType = this.infoType;
            // Info is shown for type "2" in every case, and for type "1" only when refresh is
            // false; for example type "1" with refresh true shows nothing. Any other type also
            // shows nothing.
            if (!refresh && Intrinsics.areEqual(infoType, "1") || Intrinsics.areEqual(infoType, "2")) {
                presenter.getViewState().showProviderInfo(providerInfo);
            }
            unit = Unit.INSTANCE;
        }
        return unit;
    }

    public ProviderInfoMessageLambda(MainProviderPresenter presenter, boolean refresh, String infoType, Continuation<? super ProviderInfoMessageLambda> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = presenter;
        this.refresh = refresh;
        this.infoType = infoType;
    }

    @Override
    public final Continuation<Unit> create(Object o, Continuation<?> continuation) {
        return (Continuation) new ProviderInfoMessageLambda(presenter, refresh, infoType, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // Unlike OrderAddressCheckLambda, the body's result is returned, so a missing info text
        // yields null.
        return ((ProviderInfoMessageLambda) (Object) create(o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
    }
}
