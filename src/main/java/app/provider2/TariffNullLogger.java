/*
 * Deferred logging block that, when invoked, logs a Timber error naming the presenter's tariffId
 * as null, then returns Unit. tariffId is read at call time, not at construction.
 */
package app.provider2;

import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TariffNullLogger extends Lambda implements Function0 {
    public final MainProviderPresenter presenter;

    @Override
    public final Object invoke() {
        StringBuilder sb = android.support.v4.media.a_2.l("Tariff '");
        sb.append(this.presenter.tariffId);
        sb.append("' is null");
        timber.log.Timber.e(sb.toString());
        return Unit.INSTANCE;
    }

    public TariffNullLogger(MainProviderPresenter presenter) {
        // Arity 0 matches Function0, since the block takes no arguments.
        super(0);
        this.presenter = presenter;
    }
}
