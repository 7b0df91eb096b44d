/*
 * Reacts to each navigation destination change by showing or hiding the activity's calendar menu
 * item. The item is visible only when the constructor flag is set, the remote config flag
 * SHOW_ORDER_CALENDAR is on and the new destination is the order list fragment.
 */
package app.orders.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import com.calrinor.client.R;
import com.calrinor.client.ui.orders.OrdersActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

/**
 * Shows the calendar menu item only on the order list destination.
 */
public final class CalendarVisibilityListener implements NavController.OnDestinationChangedListener {
    public final OrdersActivity activity;
    public final boolean showCalendar;

    public CalendarVisibilityListener(OrdersActivity activity, boolean showCalendar) {
        this.activity = activity;
        this.showCalendar = showCalendar;
    }

    @Override
    public final void onDestinationChanged(NavController controller, NavDestination destination, Bundle arguments) {
        OrdersActivity activity = this.activity;
        boolean showCalendar = this.showCalendar;
        KProperty<Object>[] properties = OrdersActivity.presenterProperties;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(controller, "$noName_0");
        Intrinsics.checkNotNullParameter(destination, "destination");
        MenuItem menuItem = activity.calendarMenuItem;
        // Until the activity holds a menu item there is nothing to update, so the change is
        // ignored.
        if (menuItem == null) {
            return;
        }
        // The && chain short-circuits, so the remote config is read only when showCalendar is
        // true.
        menuItem.setVisible(showCalendar && activity.getRemoteConfig().getBoolean("SHOW_ORDER_CALENDAR") && destination.getId() == R.id.fragment_order_list);
    }
}
