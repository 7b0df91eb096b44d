/*
 * Covers payment methods and account refill for a signed-in demo client against the stub server.
 * Both tests build PaymentActivity with open() and read screen text through the SignIn helpers.
 * The first binds a card by fetching the bank page the screen starts and feeding a RESULT_OK back,
 * checks the listed card, chooses cash as the profile's method and removes the card through a
 * confirm dialog. The second opens the refill sheet as the wizard does, checks that a sum below 10
 * is refused on the device, then pays 150 through the returned page and checks the refreshed
 * balance on screen and in the stored cart.
 */
package com.calrinor.client.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import app.calnevo.CalneVoDialog;
import com.calrinor.client.AppRun;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.other.browse.BrowseActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Tenant;

/** Jobs 31 and 32: payment methods and cards, and topping up the personal account. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PaymentActivityTest {
    private static final String PHONE = "79035550202";
    @Rule
    public final AppRun app = new AppRun(Tenant.demo());

    @Test
    public void cardIsBoundThroughItsPageChosenAndRemoved() throws Exception {
        SignIn.as(app, PHONE);
        PaymentActivity payment = open();
        // SignIn.texts supplies the screen's texts as the failure message, so a mismatch shows
        // what was on screen instead.
        assertTrue(SignIn.texts(payment), AppRun.runUntil(() -> SignIn.shows(payment, "Personal account (0.00)")));
        assertTrue(SignIn.shows(payment, "Cash"));

        // Adding a card opens the bank's page; back from it the binding is checked and the card listed.
        SignIn.drain(payment);
        // The started-activity queue was drained just before this tap, so the intent polled below
        // is the one this tap starts.
        SignIn.tap(payment.findViewById(R.id.add_card));
        // A one-element array lets the lambda keep the intent it finds, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        assertTrue(AppRun.runUntil(() -> (next[0] = SignIn.nextForResult(payment)) != null));
        Intent page = next[0];
        assertEquals(BrowseActivity.class.getName(), page.getComponent().getClassName());
        // Fetching the page's url plays the client completing the bank form, which puts a card on
        // the server record before the result is delivered.
        visit(page.getStringExtra("url"));   // the client completes the bank's form
        shadowOf(payment).receiveResult(page, Activity.RESULT_OK, null);
        List<?> cards = (List<?>) app.server.client(PHONE).get("client_cards");
        assertEquals(1, cards.size());
        // The label is built from the server's own card entry, so the check does not depend on how
        // the stub names cards.
        String card = "Card " + cards.get(0);
        assertTrue(SignIn.texts(payment), AppRun.runUntil(() -> SignIn.shows(payment, card) && SignIn.shows(payment, "Cash")));

        // After a pull to refresh the whole list shows too; choosing cash makes it the profile's method.
        payment.getPresenter().loadInitialData();
        assertTrue(SignIn.texts(payment), AppRun.runUntil(() -> SignIn.shows(payment, "Cash") && SignIn.shows(payment, card)));
        SignIn.tapText(payment, "Cash");
        // The stored cart's paymentType is CASH right after the tap, with no wait.
        assertEquals("CASH", SignIn.profiles().getCart().paymentType);

        // Removing the card asks first, then deletes it on the server and from the list.
        View[] row = new View[1];
        assertTrue(AppRun.runUntil(() -> (row[0] = SignIn.find(payment.getWindow().getDecorView(), card)) != null));
        // The text view found is a child of the card's row, so its parent holds that row's remove
        // button.
        View cardRow = (View) row[0].getParent();
        SignIn.tap(cardRow.findViewById(R.id.btn_remove_payment));
        // The confirmation is the latest shown dialog; nothing is deleted until its positive
        // button is clicked.
        androidx.appcompat.app.AlertDialog ask = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.runUntil(() -> ((List<?>) app.server.client(PHONE).get("client_cards")).isEmpty()));
        assertTrue(AppRun.runUntil(() -> !SignIn.shows(payment, card) && SignIn.shows(payment, "Cash")));
    }

    @Test
    public void refillOpensThePaymentPageAndTheNewBalanceShows() throws Exception {
        SignIn.as(app, PHONE);
        PaymentActivity payment = open();
        AppRun.runUntil(() -> SignIn.shows(payment, "Personal account (0.00)"));
        // Shown by hand on the payment screen's fragment manager, so refill() below finds it
        // there.
        new CalneVoDialog().show(payment.getSupportFragmentManager(), null);   // as the wizard's refill button does
        AppRun.runUntil(() -> refill(payment) != null && refill(payment).getDialog() != null);
        android.app.Dialog sheet = refill(payment).getDialog();
        EditText sum = sheet.findViewById(R.id.ed_sum);

        // Below 10 is refused before anything is sent.
        sum.setText("5");
        // 5 is below the minimum of 10, so the sheet must show the wrong-number error and no
        // get_refill_link call may be recorded.
        SignIn.tap(sheet.findViewById(R.id.btn_accept_refill_sum));
        String wrong = payment.getString(R.string.error_wrong_number);
        assertTrue(AppRun.runUntil(() -> SignIn.shows(sheet.getWindow().getDecorView(), wrong)));
        assertTrue(!app.server.calls().contains("get_refill_link"));

        sum.setText("150");
        // Drained again so the intent read next comes from this accept, not from an earlier start.
        SignIn.drain(payment);
        SignIn.tap(sheet.findViewById(R.id.btn_accept_refill_sum));
        Intent[] next = new Intent[1];
        assertTrue(AppRun.runUntil(() -> (next[0] = SignIn.nextForResult(payment)) != null));
        Intent page = next[0];
        // For refill the page address is the intent's data, not a url extra as for cards; reading
        // it credits the client on the server.
        visit(page.getData().toString());   // the client pays on the page
        // Compared as a Double within 0.001: 150 paid on a zero balance gives 150.0.
        assertEquals(150.0, (Double) app.server.client(PHONE).get("balance"), 0.001);

        // A pull to refresh stores the new balance and shows it.
        payment.getPresenter().loadInitialData();
        // Only after the reload does the screen show the new balance, with two decimals.
        assertTrue(SignIn.texts(payment), AppRun.runUntil(() -> SignIn.shows(payment, "Personal account (150.00)")));
        // The cart keeps the balance as the string 150.00, formatted as shown.
        assertEquals("150.00", SignIn.profiles().getCart().balanceValue);
    }

    /**
     * Returns the first attached CalneVoDialog, or null until it is added; callers poll on that
     * null.
     */
    private static DialogFragment refill(PaymentActivity payment) {
        for (androidx.fragment.app.Fragment f : payment.getSupportFragmentManager().getFragments())
            if (f instanceof CalneVoDialog) return (DialogFragment) f;
        return null;
    }

    /**
     * Opens the url and reads the whole body so the request completes; try-with-resources closes
     * the stream.
     */
    private static void visit(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            in.readAllBytes();
        }
    }

    /**
     * Builds and sets up the payment screen from a plain intent with no extras.
     */
    private static PaymentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }
}
