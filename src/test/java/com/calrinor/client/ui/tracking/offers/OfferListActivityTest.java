package com.calrinor.client.ui.tracking.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.amount.dialog.AmountDialog;
import app.model.Address;
import app.tariff.Tariff;
import app.client.repository.ClientRepository;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;
import com.calrinor.client.ui.main.taxi.fragments.MainPresenter;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stubserver.Tenant;

/**
 * Job 20: a default-price tariff asks the client's price (AmountDialog), waits for drivers
 * (FakeTrackingTaxiFragment), lists their offers (OfferListActivity) and tracks the accepted one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class OfferListActivityTest {
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void clientOffersAPriceAndTakesADriversOffer() throws Exception {
        FragmentActivity main = (FragmentActivity) app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        app.server.autoAdvance(false);
        // The route and the "Your price" tariff are chosen on the main screen; then "Order".
        MainPresenter presenter = Rider.prepareOrder(main, "3");
        // The order button looks the tariff up among the shown ones, which the reloaded list replaces.
        assertTrue(AppRun.runUntil(() -> presenter.getFilteredTariffs().stream().anyMatch(t -> "3".equals(t.tariffId))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AmountDialog amount = (AmountDialog) main.getSupportFragmentManager().findFragmentByTag(AmountDialog.class.getSimpleName());
        assertNotNull("the price dialog", amount);
        double suggested = amount.amount;
        // Going down stops at the tariff's least price (20% below the suggested one).
        for (int i = 0; i < 100; i++) amount.getContentView().findViewById(R.id.btn_minus).performClick();
        assertEquals(suggested * 0.8, amount.amount, 0.001);
        amount.getContentView().findViewById(R.id.btn_plus).performClick();
        double offered = amount.amount;
        amount.getContentView().findViewById(R.id.btn_confirm).performClick();

        Intent tracking = AppRun.awaitNext(main);
        assertEquals(TrackingActivity.class.getName(), tracking.getComponent().getClassName());
        assertEquals("TAXI_OFFERED", tracking.getStringExtra("arg_order_type"));
        String id = tracking.getStringExtra("arg_order_id");
        assertEquals(offered, Double.parseDouble((String) app.server.order(id).get("client_offered_price")), 0.001);

        // Waiting for a driver: the drivers' offers open the offer list.
        TrackingActivity waiting = Rider.start(tracking, TrackingActivity.class);
        AppRun.save(waiting);
        Intent offersIntent = AppRun.awaitNext(waiting);
        assertEquals(OfferListActivity.class.getName(), offersIntent.getComponent().getClassName());
        // While waiting, the client raises the price; the server takes it when the app reads the result.
        waiting.findViewById(R.id.btn_offer_cost).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AmountDialog raise = (AmountDialog) waiting.getSupportFragmentManager().findFragmentByTag(AmountDialog.class.getSimpleName());
        assertNotNull("the raise dialog", raise);
        raise.getContentView().findViewById(R.id.btn_plus).performClick();
        double raised = raise.amount;
        assertTrue(raised > offered);
        raise.getContentView().findViewById(R.id.btn_confirm).performClick();
        assertTrue("raised to " + raised, AppRun.runUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return Math.abs(Double.parseDouble((String) app.server.order(id).get("client_offered_price")) - raised) < 0.001;
        }));
        Activity offers = app.open(offersIntent);
        RecyclerView list = offers.findViewById(R.id.rv_drivers);
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 2));   // the two free cars of the class
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        AppRun.save(offers);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) first.findViewById(R.id.tv_name)).getText().toString().contains("Anna"));

        // The offer's accept control carries its label, the reject button its own; a tap on accept
        // swaps the label for the control's spinner.
        View accept = first.findViewById(R.id.btn_accept);
        TextView acceptLabel = accept.findViewById(R.id.text_view_button);
        assertNotNull("no label in the accept control", acceptLabel);
        assertEquals("Accept", acceptLabel.getText().toString());
        assertTrue(acceptLabel.isShown() && acceptLabel.getWidth() > 0);
        assertEquals("Reject", ((TextView) first.findViewById(R.id.btn_reject)).getText().toString());

        // Rejecting Anna's offer keeps it out of the reloads (every 3 s); Tom's stays.
        first.findViewById(R.id.btn_reject).performClick();
        assertTrue(AppRun.runUntil(() -> app.server.calls().contains("update_order_offer_response")));
        for (int i = 0; i < 2; i++) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); Rider.settle(); }
        assertTrue(AppRun.runUntil(() -> list.getAdapter().getItemCount() == 1));
        list.layout(0, 0, 1080, 4000);
        View tom = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(((TextView) tom.findViewById(R.id.tv_name)).getText().toString().contains("Tom"));

        // Accepting Tom's offer assigns the order and returns to tracking.
        accept = tom.findViewById(R.id.btn_accept);
        acceptLabel = accept.findViewById(R.id.text_view_button);
        accept.performClick();
        assertTrue(accept.findViewById(R.id.loading_dialog).isShown() && !acceptLabel.isShown());
        assertTrue(AppRun.runUntil(() -> offers.isFinishing() && "car_assigned".equals(app.server.order(id).get("status_group"))));
        while (shadowOf(waiting).getNextStartedActivity() != null) ;   // offer-list openings while it was up
        shadowOf(waiting).receiveResult(offersIntent, shadowOf(offers).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent assigned = AppRun.awaitNext(waiting);
        assertEquals(TrackingActivity.class.getName(), assigned.getComponent().getClassName());
        assertEquals("TAXI", assigned.getStringExtra("arg_order_type"));
        assertEquals(id, assigned.getStringExtra("arg_order_id"));
    }
}
