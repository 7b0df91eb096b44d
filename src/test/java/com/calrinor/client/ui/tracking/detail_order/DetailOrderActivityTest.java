/*
 * Robolectric tests cover the details screen of a finished order. finishedTrip logs in, orders
 * tariff 1 through Rider and turns off the stub server's automatic advance. It then advances the
 * order four times by hand, so the tracking screen started afterwards finds the trip over and
 * opens the details at once. The id field, set by finishedTrip, is how each test reads the order
 * back from the server. The tests check the route, driver, cost, number, receipt link, rating and
 * review, and tips after a card-paid trip: declined, cancelled, and accepted after the activity is
 * recreated. The last test checks the connection error shown when the details reopen with the
 * server stopped.
 */
package com.calrinor.client.ui.tracking.detail_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.review.dialog.ReviewDialogFragment;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.other.browse.BrowseActivity;
import com.calrinor.client.ui.tracking.Rider;
import com.calrinor.client.ui.tracking.TrackingActivity;

import java.time.Duration;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.Tenant;
import tipdialog.TipsConfirmationDialog;

/** Jobs 27 and 28: the finished order's details, and rating the trip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DetailOrderActivityTest {
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());
    /**
     * Set by finishedTrip to the finished order's id; the tests use it for every server lookup.
     */
    private String id;

    /** Orders a ride, lets it run to its end and returns the details screen tracking opens then. */
    private DetailOrderActivity finishedTrip() throws Exception {
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        return finishedTrip(main);
    }

    /**
     * Split out so that the tip test can log in and bind a card on the same main screen before
     * ordering.
     */
    private DetailOrderActivity finishedTrip(Activity main) throws Exception {
        Intent tracking = Rider.order(main, "1", null);
        id = tracking.getStringExtra("arg_order_id");
        // With automatic advance off, the order moves only through the advance calls below, not
        // through tracking's polls.
        app.server.autoAdvance(false);
        // Four advances take the order to its end before tracking starts, so its first poll
        // already finds the trip over.
        for (int i = 0; i < 4; i++) app.server.advance(id);
        TrackingActivity screen = Rider.start(tracking, TrackingActivity.class);
        // Rider.start does not consume started screens, so the intent tracking started for the
        // details can still be read here.
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertNotNull("tracking opened no details", details);
        assertEquals(DetailOrderActivity.class.getName(), details.getComponent().getClassName());
        DetailOrderActivity activity = Rider.start(details, DetailOrderActivity.class);
        AppRun.save(activity);
        return activity;
    }

    @Test
    public void finishedOrderShowsRouteCarDriverCostAndReport() throws Exception {
        DetailOrderActivity details = finishedTrip();
        assertTrue(text(details, R.id.tv_search_address).startsWith("Main Street"));
        assertTrue(text(details, R.id.tv_add_address).startsWith("Canal Road"));
        assertEquals("Anna Berg", text(details, R.id.tv_driver));
        assertTrue(text(details, R.id.tv_car).startsWith("Skoda Octavia"));
        String cost = (String) app.server.order(id).get("summary_cost");
        // The screen's paid text and the server's summary_cost string are compared as numbers
        // within 0.001, using the text's first word before a space. For example, "250.00 …"
        // matches "250".
        assertEquals(Double.parseDouble(cost), Double.parseDouble(text(details, R.id.tv_paid).split(" ")[0]), 0.001);
        // The number shown is "A-" followed by the order id.
        assertEquals("A-" + id, text(details, R.id.tv_number));
        assertEquals(View.VISIBLE, details.findViewById(R.id.l_rating).getVisibility());

        details.findViewById(R.id.tv_receipt).performClick();
        Intent report = shadowOf(details).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), report.getComponent().getClassName());
        // The receipt opens BrowseActivity on the server's report page for this order.
        assertEquals(app.server.url() + "/web/report?id=" + id, report.getStringExtra("url"));
    }

    @Test
    public void clientRatesTheTrip() throws Exception {
        DetailOrderActivity details = finishedTrip();
        // The client taps the fourth star: the review sheet opens with four stars.
        RatingBar stars = details.findViewById(R.id.l_rating).findViewById(R.id.rb_review);
        // Setting the rating alone does not notify the screen; calling its listener with fromUser
        // true acts like a user's tap.
        stars.setRating(4f);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4f, true);
        Rider.settle();
        // The review sheet is found by its class's simple name used as its tag.
        ReviewDialogFragment review = (ReviewDialogFragment) ((FragmentActivity) details).getSupportFragmentManager()
                .findFragmentByTag(ReviewDialogFragment.class.getSimpleName());
        assertNotNull("no review sheet", review);
        View sheet = review.getContentView();
        assertEquals(4f, ((RatingBar) sheet.findViewById(R.id.rb_review)).getRating(), 0.01);

        // Done without a comment is refused; with one the rating is sent and the rating row goes.
        sheet.findViewById(R.id.cv_done).performClick();
        Rider.settle();
        // Without a comment nothing reaches the server, so the order still has no rating.
        assertEquals(null, app.server.order(id).get("rating"));
        ((EditText) sheet.findViewById(R.id.ed_comment)).setText("Friendly driver");
        sheet.findViewById(R.id.cv_done).performClick();
        // Polled: the rating row is hidden only after the rating has gone through.
        assertTrue(AppRun.runUntil(() -> details.findViewById(R.id.l_rating).getVisibility() != View.VISIBLE));
        assertEquals(4, ((Number) app.server.order(id).get("rating")).intValue());
        assertEquals("Friendly driver", app.server.order(id).get("review"));
    }

    /** Job 29: after a card-paid trip the details offer tips; a chosen and confirmed tip is sent. */
    @Test
    public void clientTipsTheDriverAfterACardTrip() throws Exception {
        Activity main = app.open(app.launch());
        Rider.login(app, Rider.PHONE);
        // Binding a card and choosing it as payment makes the trip card-paid, which is what brings
        // up the tips offer.
        String pan = Rider.payByNewCard(app);
        DetailOrderActivity details = finishedTrip(main);
        // The payment_id the server recorded for the order is the bound card's number.
        assertEquals(pan, ((Map<?, ?>) app.server.order(id).get("payment")).get("payment_id"));
        View tips = details.findViewById(R.id.layout_worker_tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        RecyclerView values = details.findViewById(R.id.rv_tips);
        // Measuring and laying out at a fixed size creates the rows as child views, which the taps
        // below reach through getChildAt(1).
        values.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        values.layout(0, 0, 1080, 2000);
        assertEquals(3, values.getAdapter().getItemCount());

        // Declining or cancelling the confirmation sends nothing; accepting sends the tip and hides the offer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taps the second of the three tip values.
        values.getChildAt(1).findViewById(R.id.tv_worker_tip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View sheet = confirmation(details).getContentView();
        View question = sheet.findViewById(R.id.title);   // stands above its buttons
        // Polled until the title has a height and ends at or above the accept button's top, which
        // means it was laid out above the buttons.
        assertTrue(AppRun.runUntil(() -> question.getHeight() > 0 && question.getBottom() <= sheet.findViewById(R.id.btn_accept).getTop()));
        assertEquals("Confirm", ((TextView) sheet.findViewById(R.id.btn_accept)).getText().toString());
        assertEquals("Cancel", ((TextView) sheet.findViewById(R.id.btn_reject)).getText().toString());
        sheet.findViewById(R.id.btn_reject).performClick();
        Rider.settle();
        // Rejecting leaves the order's tips at zero.
        assertEquals(0.0, ((Number) app.server.order(id).get("tips")).doubleValue(), 0.001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        values.getChildAt(1).findViewById(R.id.tv_worker_tip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the dialog is the second way to decline; the offer must stay visible and the
        // tips stay zero.
        confirmation(details).getDialog().cancel();
        Rider.settle();
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(0.0, ((Number) app.server.order(id).get("tips")).doubleValue(), 0.001);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        values.getChildAt(1).findViewById(R.id.tv_worker_tip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Rebuilt by the framework (a rotation) with the confirmation open, the screen asks again for the same tip.
        details.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // recreated gives the new activity instance that replaced details after the rebuild.
        DetailOrderActivity again = AppRun.recreated(details);
        // Waits until the rebuilt confirmation on the new activity has both a listener and a
        // dialog before accepting.
        assertTrue(AppRun.runUntil(() -> confirmation(again).listener != null && confirmation(again).getDialog() != null));
        confirmation(again).getContentView().findViewById(R.id.btn_accept).performClick();
        assertTrue(AppRun.runUntil(() -> again.findViewById(R.id.layout_worker_tips).getVisibility() != View.VISIBLE));
        // Any positive tip counts, since only the second value was tapped and its amount is not
        // checked.
        assertTrue(((Number) app.server.order(id).get("tips")).doubleValue() > 0);
    }

    /** Opened again while the server can't be reached, the details say so. */
    @Test
    public void detailsOfflineShowTheConnectionError() throws Exception {
        // The intent of a finished details screen is reused to open the details again.
        Intent intent = finishedTrip().getIntent();
        app.server.stop();   // offline: the server can't be reached
        DetailOrderActivity again = Rider.start(intent, DetailOrderActivity.class);
        String failure = again.getString(R.string.error_bad_connection);
        // If the check fails, the message lists the texts the screen does show.
        assertTrue(SignIn.texts(again), AppRun.runUntil(() -> SignIn.shows(again, failure)));
    }

    /**
     * Looked up afresh on each call, because the tip confirmation is found by tag on whichever
     * activity instance is passed, including the recreated one; the lookup fails the test when the
     * confirmation is absent.
     */
    private static TipsConfirmationDialog confirmation(DetailOrderActivity details) {
        TipsConfirmationDialog dialog = (TipsConfirmationDialog) details.getSupportFragmentManager()
                .findFragmentByTag(TipsConfirmationDialog.class.getSimpleName());
        assertNotNull("no tip confirmation", dialog);
        return dialog;
    }

    /**
     * Reads a TextView's text by view id; a view of any other type fails the cast.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
