/*
 * Routes clicks from many unrelated screens, adapters and view holders through one listener class.
 * The action code picks a branch; target is cast to the object that owns the click and payload to
 * the value the click concerns. Most branches only hand the payload to a callback held by the
 * target and do nothing when that callback is null. A few carry their own logic: showing a
 * description dialog at most once, closing after a call choice, resetting a polygon selection,
 * gating payment and address picking, and filtering search tags by style.
 */
package app.boats.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calrinor.client.R;
import com.calrinor.client.ui.boats.BoatsOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.StepOrderActivity;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.PaymentFragment;
import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationFragment;
import com.google.android.gms.maps.model.LatLng;

import app.address2.AddressAdapter;
import app.address2.AddressSelectionDialog;
import viewutil.AlertHelper;
import app.boat.BoatViewHolder;
import adapter.BoatListAdapter;
import boats.BoatDetails;
import boats.Service;
import app.calendar.ScheduledOrderViewHolder;
import app.calendar.indicator.CurrentDayViewHolder;
import app.calendar.indicator.SelectedDayViewHolder;
import app.catalog.Additive;
import app.catalog.CategoryTitle;
import app.catalog.Specialization;
import app.choice.Selectable;
import app.countries.CountryAdapter;
import app.dialog.RadioViewHolder;
import app.listitem.PropertyViewHolder;
import app.map.tiles.GoogleMapView;
import app.media2.UiUtils;
import app.model.Address;
import app.model.Country;
import app.model3.CityContact;
import app.options.AdditionalWishesViewHolder;
import app.order.ProviderPolygonSelectionDialog;
import app.order.creation.AddressPickerCallback;
import app.order3.ScheduledOrderItem;
import app.order3.WorkerOffer;
import app.orders.OrderCalendarItem;
import app.orders.WeekOrderItem;
import product.ProductAdditiveViewHolder;
import app.product.card.SectionViewHolder;
import app.calnevo.CalneVoDialog;
import app.ride.request.RideRequestViewHolder;
import app.shop.SpecializationAdapter;
import app.tariff.Tariff;
import app.tariff.TariffOption;
import app.ui.TimetableViewHolder;
import app.ui.segment.SegmentAdapter;
import list.adapter.ItemClickListener;
import product.property.Property;
import search.item.SearchTagItem;
import search.tags.SearchTagHolder;
import taxi.tariff.list.TariffViewHolder;
import textreader.TextReaderDialog;
import ui.dialog.call.CallDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentTransaction;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 22 each have their own case. Every other value runs the default branch, which
     * rejects a ride offer.
     */
    public final int action;
    /**
     * Cast to a different type in each branch. Except in case 22, it is the data handed on, such
     * as an item, address, tariff or dialog.
     */
    public final Object payload;
    /**
     * Must match the action code's expected type. A mismatched pairing compiles but throws
     * ClassCastException when the view is clicked.
     */
    public final Object target;

    public DispatchClickListener(Object target, Object payload, int action) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The clicked view v is never read; each branch works only from target and payload.
     */
    @Override
    public final void onClick(View v) {
        int action = this.action;
        // Only case 0 reads this flag. It starts true so that, when no earlier description dialog
        // exists, a new one is shown.
        boolean isFragmentInactive = true;
        switch (action) {
            case 0: {
                BoatsOrderActivity activity = (BoatsOrderActivity) this.target;
                String description = (String) this.payload;
                KProperty<Object>[] properties = BoatsOrderActivity.presenterProperties;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(description, "$description");
                // extraDialog holds the last description dialog this activity showed. A new one is
                // built only when that one is absent or no longer on screen.
                TextReaderDialog textReaderDialog = activity.extraDialog;
                if (textReaderDialog != null) {
                    Dialog dialog = textReaderDialog.getDialog();
                    // The earlier dialog counts as open when it is added and its Dialog is either
                    // showing or not created yet. For example, a second tap while the text is
                    // visible finds it showing and added, and nothing happens.
                    if ((dialog == null || dialog.isShowing()) && textReaderDialog.isAdded()) {
                        isFragmentInactive = false;
                    }
                }
                if (isFragmentInactive) {
                    String title = activity.getString(R.string.activity_boat_order_description_title);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.activ…_order_description_title)");
                    TextReaderDialog newDialog = new TextReaderDialog(title, description, false);
                    // Stored before showing, so the next click checks this instance rather than
                    // the old one.
                    activity.extraDialog = newDialog;
                    FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                    if (newDialog.isAdded()) {
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.remove(newDialog);
                        newDialog.show(transaction, newDialog.getTag());
                        return;
                    }
                    // showNow commits the transaction immediately, so isAdded is already true by
                    // the next click instead of waiting on a pending commit.
                    newDialog.showNow(supportFragmentManager, newDialog.getTag());
                    return;
                }
                return;
            }
            case 1: {
                TimetableViewHolder holder = (TimetableViewHolder) this.target;
                Service item = (Service) this.payload;
                int viewType = TimetableViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The Service item goes to the listener kept in boundItem unchanged; with no
                // listener, the click is a no-op.
                ItemClickListener itemClickListener = holder.boundItem;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                    return;
                }
                return;
            }
            case 2: {
                AddressAdapter adapter = (AddressAdapter) this.target;
                Address address = (Address) this.payload;
                int viewType = AddressAdapter.AddressViewHolder.ITEM_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(address, "$address");
                // This adapter's click is a delete request. Case 19 uses a different adapter with
                // the same simple name, whose click reports a plain selection.
                AddressAdapter.AddressItemListener addressItemListener = adapter.listener;
                if (addressItemListener != null) {
                    addressItemListener.onDeleteAddress(address);
                    return;
                }
                return;
            }
            case 3: {
                BoatViewHolder holder = (BoatViewHolder) this.target;
                BoatDetails item = (BoatDetails) this.payload;
                int viewType = BoatViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Forwards the BoatDetails of the bound row through the holder's item listener, if
                // one is set.
                ItemClickListener itemClickListener = holder.item;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                    return;
                }
                return;
            }
            case 4: {
                BoatListAdapter adapter = (BoatListAdapter) this.target;
                BoatDetails boat = (BoatDetails) this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(boat, "$boat");
                // Here the adapter's own listener receives the boat, with no view holder callback
                // in between.
                BoatListAdapter.OnBoatClickListener onBoatClickListener = adapter.listener;
                if (onBoatClickListener != null) {
                    onBoatClickListener.onBoatClick(boat);
                    return;
                }
                return;
            }
            case 5: {
                CallDialog dialog = (CallDialog) this.target;
                CityContact contact = (CityContact) this.payload;
                KProperty<Object>[] properties = CallDialog.delegatedProperties;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                // The chosen contact is reported first and then the dialog closes. It closes even
                // when no listener is set, so this click always leaves the dialog.
                CallDialog.CallTypeListener callTypeListener = dialog.callTypeListener;
                if (callTypeListener != null) {
                    callTypeListener.onCallTypeSelected(contact);
                }
                dialog.dismiss();
                return;
            }
            case 6: {
                RadioViewHolder holder = (RadioViewHolder) this.target;
                Selectable choose = (Selectable) this.payload;
                int viewType = RadioViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(choose, "$choose");
                // The Selectable bound to this radio row goes to the holder's listener; the holder
                // does not change the selection itself.
                ItemClickListener itemClickListener = holder.listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(choose);
                    return;
                }
                return;
            }
            case 7: {
                PropertyViewHolder holder = (PropertyViewHolder) this.target;
                Property item = (Property) this.payload;
                int viewType = PropertyViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Forwards the Property shown in this row to the listener held in boundItem.
                ItemClickListener itemClickListener = holder.boundItem;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                    return;
                }
                return;
            }
            case 8: {
                ProviderPolygonSelectionDialog selectionDialog = (ProviderPolygonSelectionDialog) this.target;
                Dialog dialog = (Dialog) this.payload;
                ProviderPolygonSelectionDialog.Companion companion = ProviderPolygonSelectionDialog.Companion;
                Intrinsics.checkNotNullParameter(selectionDialog, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$dialog");
                // With selection index 1 or 2, the click returns the dialog to state 0 with an
                // empty string and redraws the map instead of closing. Any other index dismisses
                // the Dialog passed as payload.
                if (selectionDialog.getPresenter2().getSelectedIndex() == 1 || selectionDialog.getPresenter2().getSelectedIndex() == 2) {
                    selectionDialog.setState(0, "");
                    // The map fragment may be absent, so both map calls are skipped when it is
                    // null. Polylines are cleared first so the route from the provider through the
                    // presenter's addresses is not drawn over the old one.
                    Fragment fragment = selectionDialog.mapFragment;
                    if (fragment != null) {
                        ((GoogleMapView) fragment).removeAllPolylines();
                    }
                    Fragment mapFragment = selectionDialog.mapFragment;
                    if (mapFragment != null) {
                        ((GoogleMapView) mapFragment).drawRoute(selectionDialog.getPresenter2().getProvider(), selectionDialog.getPresenter2().getAddresses(), null);
                        return;
                    }
                    return;
                }
                dialog.dismiss();
                return;
            }
            case 9: {
                ScheduledOrderViewHolder holder = (ScheduledOrderViewHolder) this.target;
                ScheduledOrderItem item = (ScheduledOrderItem) this.payload;
                int viewType = androidx.recyclerview.widget.RecyclerView.NO_POSITION;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                ScheduledOrderViewHolder.OnScheduledOrderListener onScheduledOrderListener = holder.listener;
                if (onScheduledOrderListener != null) {
                    // The listener receives the inverse of the item's current isSelect, so false
                    // becomes true and true becomes false. The item itself is not modified here.
                    onScheduledOrderListener.onStatusChanged(item, !item.isSelect);
                    return;
                }
                return;
            }
            case 10: {
                SegmentAdapter adapter = (SegmentAdapter) this.target;
                SegmentAdapter.SegmentViewHolder viewHolder = (SegmentAdapter.SegmentViewHolder) this.payload;
                int viewType = SegmentAdapter.SegmentViewHolder.TYPE_ITEM;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(viewHolder, "this$1");
                // Only the segment's position is reported, not a segment object. Nothing happens
                // when the adapter has no listener.
                SegmentAdapter.SegmentListener segmentListener = adapter.listener;
                if (segmentListener != null) {
                    // Layout position: pre-layout position if set, else the current one
                    int position = viewHolder.getLayoutPosition();
                    if (position == -1) {
                        position = viewHolder.getLayoutPosition();
                    }
                    segmentListener.onSegmentSelected(position);
                    return;
                }
                return;
            }
            case 11: {
                AdditionalWishesViewHolder holder = (AdditionalWishesViewHolder) this.target;
                TariffOption option = (TariffOption) this.payload;
                int viewType = AdditionalWishesViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(option, "$option");
                // The TariffOption of this row is passed to onWishClick. Toggling or storing the
                // wish is left to the listener.
                AdditionalWishesViewHolder.OnAdditionalWishesListener onAdditionalWishesListener = holder.listener;
                if (onAdditionalWishesListener != null) {
                    onAdditionalWishesListener.onWishClick(option);
                    return;
                }
                return;
            }
            case 12: {
                SectionViewHolder holder = (SectionViewHolder) this.target;
                CategoryTitle item = (CategoryTitle) this.payload;
                int viewType = SectionViewHolder.TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The category title row forwards its CategoryTitle through the holder's actions
                // listener.
                ItemClickListener itemClickListener = holder.actions;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                    return;
                }
                return;
            }
            case 13: {
                TariffViewHolder holder = (TariffViewHolder) this.target;
                Tariff tariff = (Tariff) this.payload;
                String[] types = TariffViewHolder.TYPES;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(tariff, "$tariff");
                // The tariff of this row is passed to onTariffClicked; a null listener ignores the
                // click.
                TariffViewHolder.TariffSelectionListener tariffSelectionListener = holder.listener;
                if (tariffSelectionListener != null) {
                    tariffSelectionListener.onTariffClicked(tariff);
                    return;
                }
                return;
            }
            case 14: {
                PaymentFragment fragment = (PaymentFragment) this.target;
                FragmentActivity context = (StepOrderActivity) this.payload;
                KProperty<Object>[] properties = PaymentFragment.delegatedProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(context, "$context");
                // Payment setup requires an authorized profile. Without one, an error alert with
                // the auth-required text appears in the activity passed as payload, and no dialog
                // opens.
                if (fragment.getPresenter().getProfile().authorized) {
                    // A new CalneVoDialog opens only when the one kept in eventTracker is inactive
                    // according to UiUtils.isFragmentInactive. Storing the new dialog there makes
                    // the next tap check against it.
                    if (UiUtils.isFragmentInactive(fragment.eventTracker)) {
                        CalneVoDialog calneVoDialog = new CalneVoDialog();
                        fragment.eventTracker = calneVoDialog;
                        FragmentManager supportFragmentManager = context.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "context.supportFragmentManager");
                        // Shown through the activity's support fragment manager, not the
                        // fragment's child manager.
                        UiUtils.showFragmentNow(calneVoDialog, supportFragmentManager);
                        return;
                    }
                    return;
                }
                AlertHelper alertHelper = AlertHelper.INSTANCE;
                String string = fragment.getString(R.string.error_auth_required);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.error_auth_required)");
                alertHelper.showError(string, context);
                return;
            }
            case 15: {
                OrderCreationFragment fragment = (OrderCreationFragment) this.target;
                StepOrderActivity activity = (StepOrderActivity) this.payload;
                KProperty<Object>[] properties = OrderCreationFragment.propertys;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Works on a mutable copy of the presenter's addresses. The dialog's list and the
                // callback's list both come from this copy, not from the presenter.
                List list = CollectionsKt.toMutableList(fragment.getPresenter().addresses);
                ArrayList addresses = (ArrayList) list;
                // With zero or one address, there is nothing after the first to list. Autocomplete
                // opens directly with an empty string and index 1.
                if (addresses.size() <= 1) {
                    fragment.openAutocomplete("", 1);
                    return;
                } else if (UiUtils.isFragmentInactive(fragment.addressDialog)) {
                    // Example: with addresses [A, B, C], the dialog lists [B, C] and receives A's
                    // LatLng. The sublist is a view over the same copy the callback holds.
                    List subList = addresses.subList(1, addresses.size());
                    LatLng lastMarkerPosition = ((Address) addresses.get(0)).getLatLng();
                    AddressPickerCallback callback = new AddressPickerCallback(list, activity, fragment);
                    AddressSelectionDialog addressSelectionDialog = new AddressSelectionDialog(subList, null, lastMarkerPosition, true, callback);
                    fragment.addressDialog = addressSelectionDialog;
                    addressSelectionDialog.show(activity.getSupportFragmentManager(), AddressSelectionDialog.class.getSimpleName());
                    return;
                } else {
                    return;
                }
            }
            case 16: {
                CurrentDayViewHolder holder = (CurrentDayViewHolder) this.target;
                OrderCalendarItem event = (OrderCalendarItem) this.payload;
                int viewType = CurrentDayViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(event, "$event");
                // Forwards the day's OrderCalendarItem from the current-day row to the holder's
                // listener.
                ItemClickListener itemClickListener = holder.listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(event);
                    return;
                }
                return;
            }
            case 17: {
                SelectedDayViewHolder holder = (SelectedDayViewHolder) this.target;
                WeekOrderItem event = (WeekOrderItem) this.payload;
                int viewType = SelectedDayViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(event, "$event");
                // Same pattern for the selected-day row, except that the event is a WeekOrderItem.
                ItemClickListener itemClickListener = holder.listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(event);
                    return;
                }
                return;
            }
            case 18: {
                CountryAdapter adapter = (CountryAdapter) this.target;
                Country country = (Country) this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(country, "$country");
                // The tapped country goes to the adapter's listener; a null listener drops the
                // click.
                CountryAdapter.OnCountryClickListener onCountryClickListener = adapter.listener;
                if (onCountryClickListener != null) {
                    onCountryClickListener.onCountryClick(country);
                    return;
                }
                return;
            }
            case 19: {
                // This AddressAdapter is written with its full package to keep it apart from the
                // one in case 2; its click reports a selection through onAddressClick.
                app.address.adapter.AddressAdapter adapter = (app.address.adapter.AddressAdapter) this.target;
                Address address = (Address) this.payload;
                int viewType = app.address.adapter.AddressAdapter.AddressViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(address, "$address");
                app.address.adapter.AddressAdapter.OnAddressClickListener onAddressClickListener = adapter.listener;
                if (onAddressClickListener != null) {
                    onAddressClickListener.onAddressClick(address);
                    return;
                }
                return;
            }
            case 20: {
                ProductAdditiveViewHolder holder = (ProductAdditiveViewHolder) this.target;
                Additive additive = (Additive) this.payload;
                int viewType = ProductAdditiveViewHolder.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(additive, "$additive");
                // The Additive of this row goes to the holder's listener.
                ItemClickListener itemClickListener = holder.listener;
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(additive);
                    return;
                }
                return;
            }
            case 21: {
                SpecializationAdapter adapter = (SpecializationAdapter) this.target;
                Specialization specialization = (Specialization) this.payload;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(specialization, "$specialization");
                // The chosen Specialization is reported through onSpecializationSelected; the
                // adapter keeps no selection itself.
                SpecializationAdapter.OnSpecializationClickListener onSpecializationClickListener = adapter.listener;
                if (onSpecializationClickListener != null) {
                    onSpecializationClickListener.onSpecializationSelected(specialization);
                    return;
                }
                return;
            }
            case 22: {
                // Roles are swapped in this case: target holds the tag item and payload holds its
                // view holder.
                SearchTagItem item = (SearchTagItem) this.target;
                SearchTagHolder holder = (SearchTagHolder) this.payload;
                int viewType = SearchTagHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(item, "$item");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // Only tags whose style equals STYLE_NORMAL react. Any other style, including null
                // (areEqual is null-safe), ends the click without a callback.
                if (Intrinsics.areEqual(item.style, "STYLE_NORMAL")) {
                    ItemClickListener itemClickListener = holder.listener;
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(item);
                        return;
                    }
                    return;
                }
                return;
            }
            // Every code not matched above lands here, so an unexpected code casts target to
            // RideRequestViewHolder.
            default: {
                RideRequestViewHolder holder = (RideRequestViewHolder) this.target;
                WorkerOffer offer = (WorkerOffer) this.payload;
                int viewType = RideRequestViewHolder.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(offer, "$offer");
                // The click rejects the offer through onReject; accepting is not handled in this
                // class.
                RideRequestViewHolder.RideRequestListener rideRequestListener = holder.listener;
                if (rideRequestListener != null) {
                    rideRequestListener.onReject(offer);
                    return;
                }
                return;
            }
        }
    }
}
