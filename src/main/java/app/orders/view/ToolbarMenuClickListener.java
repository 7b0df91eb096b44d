/*
 * Handles a toolbar menu click for one of four activities, chosen by the action code passed in
 * with the owning activity. Code 0 opens the order calendar, and 1 opens the address autocomplete
 * dialog at the selected city's coordinates when one is set. Code 2 shows loading and launches the
 * delete-address request for the edited address in a coroutine, and any other code opens the
 * profile dialog. Each branch casts the owner to its own activity type, so the code and the
 * activity passed in must match.
 */
package app.orders.view;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;

import address.autocomplete.AutocompleteDialog;

import app.address.edit.DeleteAddressRequestKt;
import app.dialog2.BaseActivity;
import app.media2.UiUtils;
import app.model.Address;
import app.model3.City;
import app.ownaddress.favorite.AddressSelectListener;

import com.calrinor.client.R;
import com.calrinor.client.ui.orders.OrdersActivity;
import com.calrinor.client.ui.own_addresses.OwnAddressActivity;
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditActivity;
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditPresenter;
import com.calrinor.client.ui.profile.ProfileActivity;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import kotlin.reflect.KProperty;

import moxy.PresenterScopeKt;

import ui.state2.ScreenState;

import kotlin.collections.CollectionsKt;

/**
 * Toolbar menu click handler shared by several screens; {@code menuAction} selects the screen.
 */
public final class ToolbarMenuClickListener implements MenuItem.OnMenuItemClickListener {
    /**
     * Branch selector: 0 orders, 1 own addresses, 2 address edit, anything else profile; a
     * mismatch with owner throws ClassCastException at the cast.
     */
    public final int menuAction;
    public final BaseActivity owner;

    public ToolbarMenuClickListener(BaseActivity owner, int menuAction) {
        this.menuAction = menuAction;
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        int action = this.menuAction;
        BaseActivity owner = this.owner;
        switch (action) {
            case 1:
                OwnAddressActivity ownAddressActivity = (OwnAddressActivity) owner;
                KProperty<Object>[] ownAddressProperties = OwnAddressActivity.presenterPropertyRefs;
                Intrinsics.checkNotNullParameter(ownAddressActivity, "this$0");
                Intrinsics.checkNotNullParameter(item, "it");
                // Arguments for the autocomplete dialog: map coordinates as a two-string list of
                // latitude then longitude, with current location off and map selection on.
                Bundle args = new Bundle();
                // Default map position, replaced by the selected city when there is one
                args.putStringArrayList("user_coords", CollectionsKt.arrayListOf("55.7525246", "37.6230531"));
                City selectedCity = ownAddressActivity.getPresenter().selectedCity.getValue();
                if (selectedCity != null) {
                    args.putStringArrayList("user_coords", CollectionsKt.arrayListOf(String.valueOf(selectedCity.latitude), String.valueOf(selectedCity.longitude)));
                }
                args.putBoolean("show_current_location", false);
                args.putBoolean("show_map_selection", true);
                // A dialog is created only when UiUtils.canShow accepts the one kept in binding;
                // the new dialog is stored back there, so the next click checks against it.
                if (UiUtils.canShow(ownAddressActivity.binding)) {
                    AddressSelectListener listener = new AddressSelectListener(ownAddressActivity);
                    AutocompleteDialog autocompleteDialog = ownAddressActivity.binding = AutocompleteDialog.Companion.newInstance(args, listener);
                    FragmentManager supportFragmentManager = ownAddressActivity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    UiUtils.showFragmentNow(autocompleteDialog, supportFragmentManager);
                }
                // Returning false leaves the click unconsumed, so Android's usual menu item
                // handling still runs after this listener.
                return false;
            case 2:
                AddressEditActivity addressEditActivity = (AddressEditActivity) owner;
                KProperty<Object>[] addressEditProperties = AddressEditActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(addressEditActivity, "this$0");
                Intrinsics.checkNotNullParameter(item, "it");
                AddressEditPresenter presenter = addressEditActivity.getPresenter();
                Address address = addressEditActivity.address;
                // The id sent is the address's createdAt as a decimal string, so 42 becomes "42";
                // with no address the Long is null and String.valueOf yields the text "null".
                String address_id = String.valueOf(address == null ? null : Long.valueOf(address.createdAt));
                Objects.requireNonNull(presenter);
                // Loading is shown before the launch, so the screen is busy while the delete
                // request runs.
                presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
                // The request runs on the presenter's I/O dispatcher inside its presenter scope,
                // tying it to the presenter's lifetime rather than to the click.
                BuildersKt.launch(PresenterScopeKt.getPresenterScope(presenter), presenter.ioDispatcher, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteAddressRequestKt.deleteAddressRequest(presenter, address_id, continuation));
                return false;
            case 0:
                OrdersActivity ordersActivity = (OrdersActivity) owner;
                KProperty<Object>[] ordersProperties = OrdersActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(ordersActivity, "this$0");
                Intrinsics.checkNotNullParameter(item, "it");
                // Navigates along the calendar action with no arguments.
                ordersActivity.navigateToCalendar(R.id.action_to_calendar, null);
                return false;
            default:
                ProfileActivity profileActivity = (ProfileActivity) owner;
                Intrinsics.checkNotNullParameter(profileActivity, "this$0");
                Intrinsics.checkNotNullParameter(item, "it");
                profileActivity.showProfileDialog();
                return false;
        }
    }
}
