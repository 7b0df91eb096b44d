/*
 * Handles a failed tariff selection as a no-argument Kotlin function. It builds an
 * IllegalArgumentException naming the tariff id and the size of the filtered tariff list, prints
 * it, records it as a non-fatal Crashlytics exception, and then shows an error toast on the
 * activity.
 */
package app.taxi.main;

import android.widget.Toast;
import app.tariff.Tariff;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TariffSelectionFailure extends Lambda implements Function0 {
    public final MainTaxiActivity $activity;
    public final MainFragment this$0;
    public final Tariff $tariff;

    public TariffSelectionFailure(Tariff tariff, MainFragment mainFragment, MainTaxiActivity mainTaxiActivity) {
        super(0);
        this.$tariff = tariff;
        this.this$0 = mainFragment;
        this.$activity = mainTaxiActivity;
    }

    @Override
    public final Object invoke() {
        // The list size is read from the presenter when invoke runs, so the message reflects the
        // filtered list at the moment the failure is handled.
        Throwable illegalArgumentException = new IllegalArgumentException("Can't select tariff '" + this.$tariff.tariffId + "', list length '" + this.this$0.getPresenter().getFilteredTariffs().size() + '\'');
        com.google.firebase.crashlytics.FirebaseCrashlytics crashReporter = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
        illegalArgumentException.printStackTrace();
        crashReporter.recordException(illegalArgumentException);
        Toast.makeText(this.$activity, this.this$0.getString(R.string.error_tariff_selection), 0).show();
        return Unit.INSTANCE;
    }
}
