/*
 * Checks that a comment with entrance and flat, and a wish, reach the placed order from the main
 * taxi screen. The test opens a cash-paying client's main screen with the airport route and fills
 * the comment sheet. It then toggles wishes in the wishes sheet, checking that a rebuilt sheet
 * still loads the wishes. Next it confirms the chips show the choices and the price rises. Finally
 * it places the order and reads what the server stored.
 */
package com.calrinor.client.ui.main.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrinor.client.AppRun;
import com.calrinor.client.Rebuilt;
import com.calrinor.client.R;
import com.calrinor.client.ui.login.SignIn;
import com.calrinor.client.ui.tracking.Rider;

import java.util.List;
import java.util.Map;

import app.order5.OrderRepository;
import app.wishes.OrderWishesDialog;
import order.OrderCommentDialog;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Job 15: a wish picked through the main screen's wishes chip raises the cost, and it and the
 * comment with entrance and flat set on the comment chip go with the order.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MainTaxiOptionsTest {
    @Rule
    public final AppRun app = new AppRun(TaxiRun.tenant(), TaxiRun::device);

    @Test
    public void aWishAndTheCommentWithEntranceAndFlatGoWithTheOrder() throws Exception {
        // Rider.payingCash gives the main screen of a signed-in client who pays in cash.
        MainTaxiActivity main = Rider.payingCash(app);
        TaxiRun.route(main, TaxiRun.AIRPORT);

        TextView chip = main.findViewById(R.id.tv_comment);
        // Sends the chip a bare ACTION_UP, which opens its sheet.
        release(chip);
        // The condition never holds, so this only lets 300 ms pass for the sheet to appear.
        TaxiRun.settle(() -> false, 300);
        OrderCommentDialog dialog = (OrderCommentDialog) main.getSupportFragmentManager().findFragmentByTag("OrderCommentDialog");
        Dialog sheet = dialog.requireDialog();
        ((EditText) sheet.findViewById(R.id.item_comment).findViewById(R.id.ed_comment)).setText(" Two suitcases ");
        ((EditText) sheet.findViewById(R.id.ed_porch)).setText("2");
        ((EditText) sheet.findViewById(R.id.ed_apt)).setText("14");
        TaxiRun.tap(sheet.findViewById(R.id.btn_save_addresses));
        // The chip shows the saved comment once the sheet has closed.
        assertTrue(chip.getText().toString(), TaxiRun.settle(() -> chip.getText().toString().contains("Two suitcases"), 5000));
        // The stored order keeps the comment as its comment, not as its bonus.
        OrderRepository orders = KoinJavaComponent.get(OrderRepository.class);
        long id = TaxiRun.screen(main).getMainPresenter().order.id;
        // Reads the repository's order for the presenter's order id.
        assertTrue(AppRun.runUntil(() -> orders.getOrderById(id).comment.contains("Two suitcases")));

        // The price before any wish, kept to compare with after.
        double before = Double.parseDouble(TaxiRun.selected(main).predvPrice);
        TextView wishes = main.findViewById(R.id.tv_wishes);
        assertEquals(View.VISIBLE, wishes.getVisibility());
        release(wishes);
        TaxiRun.settle(() -> false, 300);
        OrderWishesDialog picker = (OrderWishesDialog) TaxiRun.screen(main).getChildFragmentManager().findFragmentByTag("OrderWishesDialog");
        // Rebuilt by the framework in a new process, the sheet loads the same tariff's wishes.
        OrderWishesDialog again = Rebuilt.of(picker);
        // Shown under its own tag and dismissed at once, so only the original sheet stays for the
        // taps below.
        again.show(TaxiRun.screen(main).getChildFragmentManager(), "restored");
        assertTrue(AppRun.runUntil(() -> again.getDialog() != null && again.getWishesAdapter().getItemCount() > 0));
        again.dismissNow();
        Dialog list = picker.requireDialog();
        RecyclerView rows = list.findViewById(R.id.rv_wishes);
        // TaxiRun.wish finds the row by the wish's name on each call, because the rows are redrawn
        // after each change.
        TaxiRun.tap(TaxiRun.wish(rows, "Pet"));
        // The rows redraw: the switch shows on; the counter's + shows 1 and its - takes it back off.
        assertTrue(AppRun.runUntil(() -> ((SwitchCompat) TaxiRun.wish(rows, "Pet").findViewById(R.id.sw_status)).isChecked()));
        TaxiRun.tap(TaxiRun.wish(rows, "Child seat").findViewById(R.id.btn_plus));
        assertTrue(AppRun.runUntil(() -> "1".contentEquals(((TextView) TaxiRun.wish(rows, "Child seat").findViewById(R.id.tv_count)).getText())
                && TaxiRun.wish(rows, "Child seat").findViewById(R.id.btn_minus).isEnabled()));
        TaxiRun.tap(TaxiRun.wish(rows, "Child seat").findViewById(R.id.btn_minus));
        assertTrue(AppRun.runUntil(() -> "0".contentEquals(((TextView) TaxiRun.wish(rows, "Child seat").findViewById(R.id.tv_count)).getText())
                && !TaxiRun.wish(rows, "Child seat").findViewById(R.id.btn_minus).isEnabled()));
        TaxiRun.tap(SignIn.find(list.getWindow().getDecorView(), main.getString(R.string.button_save)));   // the button reads Save
        assertTrue(wishes.getText().toString(), TaxiRun.settle(() -> wishes.getText().toString().contains("Pet"), 5000));
        // Child seat went back to 0, so it is not listed on the chip.
        assertFalse(wishes.getText().toString().contains("Child seat"));
        assertTrue(TaxiRun.settle(() -> Double.parseDouble(TaxiRun.selected(main).predvPrice) > before, 10_000));

        // Clears earlier starts, so the next started activity is the order's.
        SignIn.drain(main);
        TaxiRun.tap(main.findViewById(R.id.action_button));
        Intent[] next = new Intent[1];
        assertTrue(TaxiRun.settle(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null, 10_000));
        Map<String, Object> order = app.server.order(next[0].getStringExtra("arg_order_id"));
        // The comment was typed with spaces around it but is stored trimmed.
        assertEquals("Two suitcases", order.get("comment"));
        // Entrance and flat go with the first address, the start.
        Map<?, ?> start = (Map<?, ?>) ((List<?>) order.get("address")).get(0);
        assertEquals("2", start.get("porch"));
        assertEquals("14", start.get("apt"));
        assertEquals(2, ((List<?>) order.get("address")).size());
        assertEquals("3", ((Map<?, ?>) ((List<?>) order.get("additional_options")).get(0)).get("option_id"));
    }

    /**
     * One ACTION_UP at (1, 1) with no matching ACTION_DOWN, stamped with the current uptime.
     */
    private static void release(View chip) {
        chip.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
