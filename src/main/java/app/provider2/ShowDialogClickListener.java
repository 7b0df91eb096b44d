/*
 * Click listener that opens the call dialog listing the contacts for the presenter's last detected
 * city. Picking a contact in that dialog is handled by ContactActionHandler for the same activity.
 */
package app.provider2;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import app.media2.UiUtils;
import app.model3.City;
import com.calrinor.client.ui.main.provider.MainProviderActivity;
import com.calrinor.client.ui.main.provider.MainProviderPresenter;
import kotlin.jvm.internal.Intrinsics;
import java.util.Objects;
import kotlin.reflect.KProperty;
import viewutil.DebouncedClickListener;
import ui.dialog.call.CallDialog;

public final class ShowDialogClickListener extends DebouncedClickListener {
    public final MainProviderActivity activity;

    public void onClicked(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        MainProviderActivity mainProviderActivity = this.activity;
        KProperty<Object>[] kPropertyArr = MainProviderActivity.$$delegatedProperties;
        Objects.requireNonNull(mainProviderActivity);
        MainProviderPresenter presenter = mainProviderActivity.getPresenter();
        // With no city found yet, null is passed to getCityContacts as the city id.
        City city = presenter.lastGeoResult;
        // The false argument is passed as given, and a new handler is created for each click.
        CallDialog callDialog = new CallDialog(presenter.tenantRepository.getCityContacts(city == null ? null : city.cityId), false, new ContactActionHandler(mainProviderActivity));
        FragmentManager supportFragmentManager = mainProviderActivity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // Shows the dialog through the activity's support fragment manager.
        UiUtils.showFragmentNow(callDialog, supportFragmentManager);
    }

    /**
     * The long value goes to DebouncedClickListener's constructor unchanged.
     */
    public ShowDialogClickListener(long j, MainProviderActivity mainProviderActivity) {
        super(j);
        this.activity = mainProviderActivity;
    }
}
