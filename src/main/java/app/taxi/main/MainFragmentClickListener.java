/*
 * Routes taps on the main taxi screen to the right action, with one listener class serving several
 * views through the id given at construction. The order-button path reads the presenter's selected
 * tariff and profile. It then picks, in a fixed order, the step wizard, a boat filter, the shop, a
 * link sheet, or a login prompt, or, for an authorized profile, an amount or quantity dialog or a
 * direct submit. The fragment's pickedTimestamp is shared state that throttles repeat taps, and
 * the address paths read the fragment's address list.
 */
package app.taxi.main;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.shop.ShopRootActivity;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import viewutil.AlertHelper;
import app.amount.dialog.AmountDialog;
import crash.CrashReporter;
import logging.Logger2;
import app.model.Profile;
import app.picker.Picker;
import app.tariff.Tariff;
import app.tariff.TariffOption;
import app.ui.screen.BoatFilterDialog;
import app.ui.sheet.TariffLinkDialog;
import app.media2.UiUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import profile.QuantitySelectionDialog;
import ui.state2.ScreenState;

public final class MainFragmentClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; it selects which branch of onClick runs, so each view gets its own
     * instance.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ MainFragment f$0;

    public /* synthetic */ MainFragmentClickListener(MainFragment mainFragment, int i2) {
        this.$r8$classId = i2;
        this.f$0 = mainFragment;
    }

    @Override
    public final void onClick(View view) {
        // Id 0 opens the time picker, 1 handles the order button, 2 and any other id open the
        // address picker.
        switch (this.$r8$classId) {
            case 0:
                MainFragment mainFragment = this.f$0;
                KProperty<Object>[] kPropertyArr = MainFragment.presenterProperties;
                // The picker is held lazily by the fragment and may be null, in which case the tap
                // does nothing.
                Picker picker = (Picker) mainFragment.timePickerDialog.getValue();
                if (picker != null) {
                    picker.show();
                    return;
                }
                return;
            case 1:
                MainFragment mainFragment2 = this.f$0;
                KProperty<Object>[] kPropertyArr2 = MainFragment.presenterProperties;
                // ignore clicks repeated within one second
                if (SystemClock.elapsedRealtime() - mainFragment2.pickedTimestamp < 1000) {
                    return;
                }
                // The stamp is taken before any check, so a tap that ends in an alert or toast
                // still blocks the next second. For example, taps at 5000 ms and 5600 ms differ by
                // 600, so the second one is dropped.
                mainFragment2.pickedTimestamp = SystemClock.elapsedRealtime();
                Tariff tariff = mainFragment2.getPresenter6().selectedTariff;
                // With no tariff nothing opens; the failure is written to the log and reported as
                // a non-fatal exception.
                if (tariff == null) {
                    CrashReporter companion = CrashReporter.getInstance();
                    Logger2.log("Can't create order, tariff is null");
                    companion.log("Can't create order, tariff is null");
                    companion.recordException(new IllegalArgumentException("Can't create order, tariff is null"));
                    return;
                }
                // This cast is unchecked, so the fragment must sit in a MainTaxiActivity here or a
                // ClassCastException is thrown.
                MainTaxiActivity mainTaxiActivity = (MainTaxiActivity) mainFragment2.requireActivity();
                Profile profile = mainFragment2.getPresenter6().profile;
                // Only inactive tariffs are checked for options. If the repository returns options
                // from which extractOrderIds yields any id, an alert is shown and no order flow
                // starts.
                if (!tariff.isActive) {
                    MainPresenter presenter6 = mainFragment2.getPresenter6();
                    Tariff tariff2 = presenter6.selectedTariff;
                    List<TariffOption> list = null;
                    String tariffId2;
                    if (tariff2 != null && (tariffId2 = tariff2.tariffId) != null) {
                        list = presenter6.tenantRepository.getTariffOptions(tariffId2);
                    }
                    if (list != null && !presenter6.orderRepository.extractOrderIds(list).isEmpty()) {
                        AlertHelper alertHelper = AlertHelper.INSTANCE;
                        String string = mainFragment2.getString(R.string.required_options);
                        FragmentActivity requireActivity = mainFragment2.requireActivity();
                        alertHelper.show(string, requireActivity);
                        return;
                    }
                }
                if (tariff.isActive) {
                    // The wizard gets the device's position, else the map's centre, else a fixed default.
                    LatLng location = mainTaxiActivity.lastLocation != null ? mainTaxiActivity.lastLocation : mainFragment2.getUserLocation();
                    // Coordinates travel as a two-element string list, latitude first.
                    ArrayList<String> listOf = location != null ? CollectionsKt.arrayListOf(String.valueOf(location.latitude), String.valueOf(location.longitude)) : CollectionsKt.arrayListOf("55.7525246", "37.6230531");
                    // The scheduled items go as JSON, next to the date range, so the wizard
                    // receives the current schedule.
                    String json = new Gson().toJson(mainFragment2.getPresenter6().scheduledItems);
                    Intent putExtra = new Intent(mainTaxiActivity, StepOrderActivity.class).putExtra("arg_tariff_id", tariff.tariffId).putExtra("user_coords", listOf);
                    putExtra.putExtra("arg_schedule_period", mainFragment2.getPresenter6().dateRange);
                    putExtra.putExtra("arg_schedule_table", json);
                    mainFragment2.startActivity(putExtra);
                    return;
                } else if (Intrinsics.areEqual(tariff.tariffType, "TYPE_BOAT")) {
                    new BoatFilterDialog(tariff.tariffId).show(mainFragment2.getChildFragmentManager(), BoatFilterDialog.class.getSimpleName());
                    return;
                } else if (Intrinsics.areEqual(tariff.tariffType, "TYPE_SHOP")) {
                    mainFragment2.showScreenState(ScreenState.Loading.INSTANCE);
                    // The screen switches to a loading state first, and the shop is told to load
                    // its provider itself and which screen called it.
                    mainFragment2.startActivity(new Intent(mainTaxiActivity, ShopRootActivity.class).putExtra("provider_id", tariff.providerId).putExtra("is_load_provider_required", true).putExtra("shop_screen_caller", "shop_screen_caller_map"));
                    // Passing 0 for both animations starts the shop without a transition.
                    mainTaxiActivity.overridePendingTransition(0, 0);
                    // MainFragmentRunnable with id 5 runs on the main thread 300 ms later, after
                    // the shop activity has been started.
                    new Handler(Looper.getMainLooper()).postDelayed(new MainFragmentRunnable(mainFragment2, 5), 300L);
                    return;
                } else if (Intrinsics.areEqual(tariff.tariffType, "TYPE_LINK")) {
                    TariffLinkDialog tariffLinkDialog = new TariffLinkDialog();
                    String tariffLinkUrl = tariff.tariffLinkUrl;
                    tariffLinkDialog.link = tariffLinkUrl;
                    tariffLinkDialog.show(mainFragment2.getChildFragmentManager(), TariffLinkDialog.class.getSimpleName());
                    return;
                } else if (profile.authorized) {
                    if (tariff.isDefault) {
                        Object unit = null;
                        // A default tariff needs more than one address; with one or none it skips
                        // down to the two-points toast.
                        if (mainFragment2.addresses.size() > 1) {
                            // The tariff is looked up again by id in the filtered list, because
                            // predvPrice is read from that copy.
                            Iterator<Tariff> it = mainFragment2.getPresenter6().getFilteredTariffs().iterator();
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                Object next = it.next();
                                if (Intrinsics.areEqual(((Tariff) next).tariffId, tariff.tariffId)) {
                                    unit = next;
                                    break;
                                }
                            }
                            Tariff tariff3 = (Tariff) unit;
                            if (tariff3 != null) {
                                // deliveryNote and extraNote must be numeric strings when present,
                                // since Integer.parseInt throws NumberFormatException otherwise. A
                                // null note gives 0, and a missing predvPrice is sent as "0".
                                new AmountDialog(tariff.deliveryNote != null ? Integer.parseInt(tariff.deliveryNote) : 0, tariff.extraNote != null ? Integer.parseInt(tariff.extraNote) : 0, tariff3.predvPrice != null ? tariff3.predvPrice : "0", new TariffChangeListener(mainFragment2, tariff)).show(mainTaxiActivity.getSupportFragmentManager(), AmountDialog.class.getSimpleName());
                                unit = Unit.INSTANCE;
                            }
                            // unit is still null when no matching tariff was found; that value and
                            // a TariffSelectionFailure go to UiUtils.runIfNull.
                            UiUtils.runIfNull(unit, new TariffSelectionFailure(tariff, mainFragment2, mainTaxiActivity));
                            return;
                        }
                    } else if (Intrinsics.areEqual(tariff.tariffType, "TYPE_QUANTITATIVE")) {
                        FragmentActivity activity = mainFragment2.getActivity();
                        // Unlike the cast above, this one is checked, and a different or detached
                        // activity makes the tap do nothing.
                        MainTaxiActivity mainTaxiActivity2 = activity instanceof MainTaxiActivity ? (MainTaxiActivity) activity : null;
                        if (mainTaxiActivity2 == null) {
                            return;
                        }
                        new QuantitySelectionDialog(tariff, new TariffChangeListener(mainFragment2, tariff)).show(mainTaxiActivity2.getSupportFragmentManager(), Reflection.getOrCreateKotlinClass(QuantitySelectionDialog.class).getSimpleName());
                        return;
                    } else if (!Intrinsics.areEqual(tariff.addressCount, "two_points") || mainFragment2.addresses.size() > 1) {
                        mainFragment2.getPresenter6().submitOrder(null, null, tariff.isPickup);
                        return;
                    }
                    // This toast is also reached by a default tariff with one or no address.
                    Toast.makeText(mainTaxiActivity, mainFragment2.getString(R.string.error_required_at_least_two_points), 0).show();
                    return;
                } else {
                    // Duration 1 is Toast.LENGTH_LONG; the login screen is opened for a result,
                    // with the back action allowed.
                    Toast.makeText(mainTaxiActivity, mainFragment2.getString(R.string.auth_required), 1).show();
                    mainTaxiActivity.startActivityForResult(new Intent(mainTaxiActivity, LoginActivity.class).putExtra("arg_allow_back_action", true), 2320);
                    return;
                }
            case 2:
                MainFragment mainFragment3 = this.f$0;
                KProperty<Object>[] kPropertyArr3 = MainFragment.presenterProperties;
                // Passing the current size as the index targets the slot after the last address,
                // with an empty title; for example, two addresses give index 2.
                mainFragment3.showAddressPicker("", mainFragment3.addresses.size());
                return;
            default:
                MainFragment mainFragment4 = this.f$0;
                KProperty<Object>[] kPropertyArr4 = MainFragment.presenterProperties;
                // Edits the first address with its current title; get(0) throws
                // IndexOutOfBoundsException if the list is empty.
                mainFragment4.showAddressPicker(mainFragment4.addresses.get(0).getTitle(), 0);
                return;
        }
    }
}
