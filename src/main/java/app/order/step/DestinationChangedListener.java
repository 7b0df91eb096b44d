/*
 * Serves as one navigation listener for three host activities, picked by the variant number given
 * at construction: 0 for the step order screen, 1 for the orders screen, and any other value for
 * the shop root screen. On each destination change it casts the stored activity to the type its
 * variant expects and updates that screen's chrome: the action bar title and continue button, the
 * calendar menu item, or the app bar behaviour and the clear action. The variant and activity must
 * be passed as a matching pair, because a mismatched pair fails the cast with a
 * ClassCastException.
 */
package app.order.step;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.orders.OrdersActivity;
import com.calrinor.client.ui.shop.ShopRootActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import app.dialog2.BaseActivity;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import androidx.appcompat.app.ActionBar;

public final class DestinationChangedListener implements NavController.OnDestinationChangedListener {
    /**
     * Decides the branch in onDestinationChanged: only 0 and 1 are matched exactly, and every
     * other value, negative ones included, takes the shop root branch.
     */
    public final int variant;
    public final BaseActivity activity;

    public DestinationChangedListener(BaseActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }

    @Override
    public final void onDestinationChanged(NavController navController, NavDestination destination, android.os.Bundle arguments) {
        int variant = this.variant;
        // Starts at 1 and is cleared for any destination other than autocomplete or creation.
        int onInputStep = 1;
        boolean visible = false;
        switch (variant) {
            case 0:
                StepOrderActivity stepOrderActivity = (StepOrderActivity) this.activity;
                KProperty<Object>[] kPropertyArr = StepOrderActivity.PROPERTIES;
                Intrinsics.checkNotNullParameter(stepOrderActivity, "this$0");
                Intrinsics.checkNotNullParameter(navController, "$noName_0");
                Intrinsics.checkNotNullParameter(destination, "destination");
                // When there is no support action bar, the title update is skipped, but the
                // continue button is still updated below.
                ActionBar supportActionBar = stepOrderActivity.getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.setTitle(destination.getLabel());
                }
                Button button = (Button) stepOrderActivity.findCachedView(R.id.btn_continue);
                Intrinsics.checkNotNullExpressionValue(button, "btn_continue");
                // Example: a destination id of fragment_autocomplete keeps onInputStep at 1, so
                // the button becomes GONE; any other id, such as a summary step, sets it to 0 and
                // the button becomes VISIBLE.
                int destinationId = destination.getId();
                if (destinationId != R.id.fragment_autocomplete && destinationId != R.id.fragment_creation) {
                    onInputStep = 0;
                }
                // The continue button is hidden on the autocomplete and creation steps
                button.setVisibility(onInputStep != 0 ? View.GONE : View.VISIBLE);
                return;
            case 1:
                OrdersActivity ordersActivity = (OrdersActivity) this.activity;
                KProperty<Object>[] kPropertyArr2 = OrdersActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(ordersActivity, "this$0");
                Intrinsics.checkNotNullParameter(navController, "$noName_0");
                Intrinsics.checkNotNullParameter(destination, "destination");
                // When calendarMenuItem is null, this branch returns without changing anything.
                MenuItem menuItem = ordersActivity.calendarMenuItem;
                if (menuItem != null) {
                    // Both conditions must hold: the SHOW_ORDER_CALENDAR setting is enabled and
                    // the destination is fragment_order_list. If either fails, visible stays false
                    // and the item is hidden.
                    if (ordersActivity.getSettings().isEnabled("SHOW_ORDER_CALENDAR") && destination.getId() == R.id.fragment_order_list) {
                        visible = true;
                    }
                    menuItem.setVisible(visible);
                    return;
                }
                return;
            default:
                ShopRootActivity shopRootActivity = (ShopRootActivity) this.activity;
                KProperty<Object>[] kPropertyArr3 = ShopRootActivity.delegatedProperties;
                Intrinsics.checkNotNullParameter(shopRootActivity, "this$0");
                Intrinsics.checkNotNullParameter(navController, "$noName_0");
                Intrinsics.checkNotNullParameter(destination, "destination");
                // The app bar behaviour is updated before the menu check, so it still runs when
                // optionsMenu is null.
                shopRootActivity.updateAppBarBehavior(shopRootActivity.getProviderId());
                Menu menu = shopRootActivity.optionsMenu;
                if (menu == null) {
                    return;
                }
                // The result of findItem is used without a null check, so the options menu must
                // contain action_clear whenever optionsMenu is set.
                MenuItem findItem = menu.findItem(R.id.action_clear);
                if (destination.getId() == R.id.nav_cart) {
                    visible = true;
                }
                findItem.setVisible(visible);
                return;
        }
    }
}
