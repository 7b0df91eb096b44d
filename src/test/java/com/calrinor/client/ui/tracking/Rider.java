package com.calrinor.client.ui.tracking;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.client.repository.ClientRepository;
import app.login.code.SendPasswordCoroutine;
import app.model.Address;
import app.model.Profile;
import app.response.ApiCallback;
import app.profile.api.ClientApi;
import app.tariff.Tariff;
import com.calrinor.client.AppRun;
import com.calrinor.client.ui.login.code.LoginCodePresenter;
import com.calrinor.client.ui.login.phone.LoginPhonePresenter;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.calrinor.client.ui.main.taxi.TaxiRun;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import moxy.PresenterScopeKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** A client of the active-order tests: logs in and orders the way the app's own screens do. */
public final class Rider {
    public static final String PHONE = "31611112222";

    private Rider() {
    }

    public static <T> T koin(Class<T> type) {
        return GlobalContext.INSTANCE.get().get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /** Logs in with the phone and the code the server sent, through the login presenters from Koin. */
    public static void login(AppRun app, String phone) throws InterruptedException {
        ClientApi profiles = koin(ClientApi.class);
        // No location here: the client picks Riverton as ChooseCityActivity stores a pick.
        Profile city = profiles.getCart();
        city.setCityId("1");
        profiles.clearCart(city);
        LoginPhonePresenter phoneStep = koin(LoginPhonePresenter.class);
        phoneStep.setProfile(profiles.getProfile());
        phoneStep.sendPhone(phone);
        if (!AppRun.runUntil(() -> app.server.smsCode(phone) != null && phone.equals(profiles.getProfile().phone)))
            throw new AssertionError("no SMS code: " + app.server.calls());
        LoginCodePresenter codeStep = koin(LoginCodePresenter.class);
        codeStep.setProfile(profiles.getProfile());
        String code = app.server.smsCode(phone);
        BuildersKt.launch(PresenterScopeKt.getPresenterScope(codeStep), codeStep.ioDispatcher, CoroutineStart.DEFAULT,
                (scope, cont) -> new SendPasswordCoroutine(codeStep, code).run(cont));
        if (!AppRun.runUntil(() -> profiles.getProfile().authorized && !profiles.getProfile().clientId.isEmpty()))
            throw new AssertionError("not logged in: " + app.server.calls());
    }

    /** Starts the screen and lets it run (without taking the screen it opens, unlike AppRun.open). */
    public static <T extends Activity> T start(Intent intent, Class<T> type) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper for three seconds while the network answers. */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        AppRun.runUntil(() -> System.currentTimeMillis() > end);
    }

    /**
     * Binds a new card on the binding page the server gives (the client completes it in the browser)
     * and picks it as the way to pay, as the payment sheet does; returns the card's number.
     */
    public static String payByNewCard(AppRun app) throws Exception {
        ClientApi profiles = koin(ClientApi.class);
        String[] link = new String[1];
        profiles.requestBalances(profiles.getProfile(), new ApiCallback() {
            @Override
            public void onMessage(String orderId, String url) {
                link[0] = url;
            }
        });
        if (!AppRun.runUntil(() -> link[0] != null)) throw new AssertionError("no card page");
        try (InputStream page = new URL(link[0]).openStream()) {
            page.readAllBytes();
        }
        List<?>[] cards = new List<?>[1];
        profiles.requestCardList(profiles.getProfile(), new ApiCallback() {
            @Override
            public void onItemsLoaded(List<?> list) {
                cards[0] = list;
            }
        });
        if (!AppRun.runUntil(() -> cards[0] != null && !cards[0].isEmpty())) throw new AssertionError("no card bound");
        return pay("CARD", (String) cards[0].get(0));
    }

    /** Picks the way to pay as the payment sheet does (PaymentDialog.onPaymentSelected). */
    public static String pay(String type, String pan) {
        ClientApi profiles = koin(ClientApi.class);
        Profile profile = profiles.getProfile();
        profile.paymentType = type;
        profile.pan = pan;
        profiles.saveProfile(profile);
        return pan;
    }

    /** From the launcher to the main screen as the signed-in client who pays cash. */
    public static MainTaxiActivity payingCash(AppRun app) throws Exception {
        MainTaxiActivity main = TaxiRun.openMain(app);
        login(app, PHONE);
        pay("CASH", "");
        TaxiRun.back();
        return main;
    }

    /** The main screen's map fragment. */
    public static MainFragment mainFragment(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments())
            if (f instanceof MainFragment) return (MainFragment) f;
        throw new AssertionError("no MainFragment on " + main);
    }

    /**
     * Sets up an order on the main screen as the client does there: the profile and tariffs reloaded
     * (as after the login screen), a new order, the tariff and the route Main Street 1 - Canal Road 42.
     */
    public static MainPresenter prepareOrder(Activity main, String tariffId) throws InterruptedException {
        MainFragment fragment = mainFragment(main);
        MainPresenter presenter = fragment.getPresenter();
        presenter.profile = presenter.loadProfile();
        presenter.refreshTariffs();
        Tariff[] found = new Tariff[1];
        AppRun.runUntil(() -> {
            for (Tariff t : koin(ClientRepository.class).getTariffs()) if (t.tariffId.equals(tariffId)) found[0] = t;
            return found[0] != null;
        });
        Tariff tariff = found[0];
        if (tariff == null) throw new AssertionError("no tariff " + tariffId + " in " + koin(ClientRepository.class).getTariffs());
        presenter.createTempOrder();   // a new order on the main screen, as when it opens
        presenter.selectedTariff = tariff;
        presenter.getOrder().setTariffId(tariff.tariffId);
        List<Address> route = List.of(
                new Address("Riverton", "Main Street", "1", "", "", "52.3702", "4.8952", "Main Street 1"),
                new Address("Riverton", "Canal Road", "42", "", "", "52.3631", "4.8775", "Canal Road 42"));
        presenter.addressList = route;
        fragment.addresses = new java.util.ArrayList<>(route);
        // Screens the main screen asked for before (location settings and the like) are not ours.
        while (shadowOf(main).getNextStartedActivity() != null) ;
        return presenter;
    }

    /**
     * Orders with the tariff as the main screen submits an order (with the client's price for a
     * default-price tariff), and returns the screen the main screen opens.
     */
    public static Intent order(Activity main, String tariffId, String offeredPrice) throws InterruptedException {
        MainPresenter presenter = prepareOrder(main, tariffId);
        Tariff tariff = presenter.selectedTariff;
        presenter.submitOrder(offeredPrice, null, tariff.isPickup);
        Intent next = AppRun.awaitNext(main);
        if (next == null) throw new AssertionError("the main screen opened nothing; server calls: " + main.getClass());
        return next;
    }
}
