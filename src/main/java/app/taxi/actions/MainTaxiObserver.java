/*
 * Observer for MainTaxiActivity whose type, fixed at construction, decides how each observed value
 * is read and applied to the screen. Type 0 keeps the latest non-null location, 1 rebuilds the
 * drawer menu and header from a Profile and then loads the contacts for the profile's city, 2
 * stores a contact list and toggles the contact-us block, 3 records the selected order, and any
 * other type drives the active-orders badge from a count.
 */
package app.taxi.actions;

import format.PriceFormatter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.drawer.DrawerMenuItem;
import app.model.Order;
import app.model.Profile;
import app.model3.CityContact;

import com.calrinor.client.R;
import com.calrinor.client.ui.main.taxi.MainTaxiActivity;
import com.google.android.gms.maps.model.LatLng;

import eventloop.AppExtensions;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import taxi.tariff.list.NavigationMenuAdapter;

@SuppressWarnings("ALL")
public final class MainTaxiObserver implements Observer {

  private final MainTaxiActivity activity;

  private final int type;

  public MainTaxiObserver(MainTaxiActivity activity, int type) {
    this.activity = activity;
    this.type = type;
  }

  @Override
  public final void onChanged(Object value) {
    // Values are cast without checks, so each instance must observe a source emitting the matching
    // type, or the cast throws ClassCastException.
    switch (type) {
      case 0:
        MainTaxiActivity mainTaxiActivity = this.activity;
        LatLng latLng = (LatLng) value;
        int i = MainTaxiActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(mainTaxiActivity, "this$0");
        // A null location leaves the previous lastLocation in place.
        if (latLng != null) {
          mainTaxiActivity.lastLocation = latLng;
        }
        break;

      case 1:
        MainTaxiActivity activity = this.activity;
        Profile profile = (Profile) value;
        int i3 = MainTaxiActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        // A null profile changes nothing.
        if (profile != null) {
          NavigationMenuAdapter navigationMenuAdapter = activity.sideNavAdapter;
          // Menu order is fixed: optional trips and cargo trips, payment with its formatted type,
          // authorized-only orders, addresses, coupons and invite, optional news, then help and
          // the entry built with 9. Example: a signed-out user with no display flags gets payment,
          // help and that last entry.
          ArrayList arrayList = new ArrayList();
          if (activity.getPrefs().getBoolean("DISPLAY_TRIPS")) {
            arrayList.add(new DrawerMenuItem(4, R.string.menu_trips, null, 4, null));
          }
          if (activity.getPrefs().getBoolean("DISPLAY_CARGO_TRIPS")) {
            arrayList.add(new DrawerMenuItem(14, R.string.menu_trips_cargo, null, 4, null));
          }
          String formatPaymentType = AppExtensions.formatPaymentType(activity, profile.paymentType, null, 8);
          arrayList.add(new DrawerMenuItem(1, R.string.menu_payment_title, formatPaymentType));
          if (profile.authorized) {
            arrayList.add(new DrawerMenuItem(3, R.string.menu_my_orders_title, null, 4, null));
            arrayList.add(new DrawerMenuItem(2, R.string.menu_my_addresses_title, null, 4, null));
          }
          if (profile.authorized) {
            arrayList.add(new DrawerMenuItem(8, R.string.menu_coupons, null, 4, null));
          }
          if (profile.authorized) {
            arrayList.add(new DrawerMenuItem(11, R.string.menu_invite, null, 4, null));
          }
          if (activity.getPrefs().getBoolean("DISPLAY_NEWS")) {
            arrayList.add(new DrawerMenuItem(13, R.string.news_and_promotions, null, 4, null));
          }
          arrayList.add(new DrawerMenuItem(7, R.string.menu_help, null, 4, null));
          arrayList.add(new DrawerMenuItem(9, 0, null, 6, null));
          Objects.requireNonNull(navigationMenuAdapter);
          // The whole list is replaced before refresh is called, so entries never pile up across
          // profile updates.
          navigationMenuAdapter.items = arrayList;
          navigationMenuAdapter.refresh();
          // Authorized users load their photo URI; others load the placeholder resource itself,
          // which is also set as the loading placeholder before the circular crop.
          Object valueOf2 = profile.authorized ? Uri.parse(profile.photo) : Integer.valueOf(com.calrinor.client.R.drawable.placeholder_profile);
          PriceFormatter.with(activity).load(valueOf2).placeholder(com.calrinor.client.R.drawable.placeholder_profile).circleCrop().into((ImageView) activity.findViewCached(com.calrinor.client.R.id.img_profile));
          if (profile.authorized) {
            // Example: name "Ann" and surname "Lee" give "Ann Lee"; both empty give the localized
            // profile string; an empty name with surname "Lee" gives " Lee" with a leading space.
            StringBuilder sb = new StringBuilder();
            if (profile.name.length() > 0) {
              sb.append(profile.name);
            }
            if (profile.surname.length() > 0) {
              sb.append(Intrinsics.stringPlus(" ", profile.surname));
            }
            TextView textView = (TextView) activity.findViewCached(com.calrinor.client.R.id.header).findViewById(com.calrinor.client.R.id.tv_name);
            String sb2 = sb.toString();
            textView.setText(sb2.length() == 0 ? activity.getString(com.calrinor.client.R.string.profile) : sb2);
            ((TextView) activity.findViewCached(com.calrinor.client.R.id.header).findViewById(com.calrinor.client.R.id.tv_phone)).setText(Intrinsics.stringPlus("+", profile.phone));
            ((TextView) activity.findViewCached(com.calrinor.client.R.id.tv_count)).setText(profile.bonusValue);
          } else {
            ((TextView) activity.findViewCached(com.calrinor.client.R.id.header).findViewById(com.calrinor.client.R.id.tv_name)).setText(activity.getString(com.calrinor.client.R.string.profile));
          }
          TextView textView3 = (TextView) activity.findViewCached(com.calrinor.client.R.id.header).findViewById(com.calrinor.client.R.id.tv_phone);
          Intrinsics.checkNotNullExpressionValue(textView3, "header.tv_phone");
          // The phone is shown only to authorized users.
          textView3.setVisibility(profile.authorized ? View.VISIBLE : View.GONE);
          LinearLayout linearLayout = (LinearLayout) activity.findViewCached(com.calrinor.client.R.id.layout_bonus);
          Intrinsics.checkNotNullExpressionValue(linearLayout, "layout_bonus");
          // Both click listeners are rebuilt with this profile, so taps use its payment and
          // authorization state.
          linearLayout.setOnClickListener(new PaymentClickListener(400, activity, profile));
          View header = activity.findViewCached(com.calrinor.client.R.id.header);
          Intrinsics.checkNotNullExpressionValue(header, "header");
          header.setOnClickListener(new ProfileClickListener(400, profile, activity));
          // The extra-text flag is reapplied on every profile update.
          activity.updateAdditionalTextVisibility(activity.getPrefs().getBoolean("DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION"));
          MainTaxiViewModel viewModel = activity.getViewModel();
          String string = profile.cityId;
          Objects.requireNonNull(viewModel);
          Intrinsics.checkNotNullParameter(string, "cityId");
          // Contacts for the profile's city are fetched synchronously on this thread and handed to
          // sectionState with postValue, which delivers them on the main thread.
          List<CityContact> contactsByCity = viewModel.tenantRepository.getCityContacts(string);
          viewModel.sectionState.postValue(contactsByCity);
        }
        break;

      case 2:
        MainTaxiActivity mainTaxiActivity5 = this.activity;
        List<CityContact> contactList = (List<CityContact>) value;
        int i5 = MainTaxiActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(mainTaxiActivity5, "this$0");
        // A null list fails this check with NullPointerException.
        Intrinsics.checkNotNullExpressionValue(contactList, "it");
        // The contact list is kept in the activity's tariffs field.
        mainTaxiActivity5.tariffs = contactList;
        LinearLayout linearLayout4 = (LinearLayout) mainTaxiActivity5.findViewCached(com.calrinor.client.R.id.ll_contact_us);
        Intrinsics.checkNotNullExpressionValue(linearLayout4, "ll_contact_us");
        // Hidden when there are no contacts or when SHOW_CALL_BUTTON is "2"; visible otherwise.
        linearLayout4.setVisibility(mainTaxiActivity5.tariffs.isEmpty() || Intrinsics.areEqual(mainTaxiActivity5.getPrefs().getString("SHOW_CALL_BUTTON"), "2") ? View.GONE : View.VISIBLE);
        break;

      case 3:
        MainTaxiActivity activity2 = this.activity;
        Order route = (Order) value;
        int i6 = MainTaxiActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity2, "this$0");
        // Stores the order as given, null included.
        activity2.selectedRoute = route;
        break;

      default:
        MainTaxiActivity activity3 = this.activity;
        Integer ordersCount = (Integer) value;
        int i7 = MainTaxiActivity.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(activity3, "this$0");
        TextView textView4 = (TextView) activity3.findViewCached(com.calrinor.client.R.id.tv_active_orders);
        Intrinsics.checkNotNullExpressionValue(textView4, "tv_active_orders");
        // A null count fails here before the badge is changed.
        Intrinsics.checkNotNullExpressionValue(ordersCount, "it");
        // Example: count 0 hides the badge and clears its click listener; 1 opens order tracking;
        // 3 opens the orders list.
        textView4.setVisibility(ordersCount.intValue() > 0 ? View.VISIBLE : View.GONE);
        // setAlpha(150) out of 255 leaves the badge background partly transparent; it is applied
        // only while the badge is visible.
        if (ordersCount.intValue() > 0) {
            ((TextView) activity3.findViewCached(com.calrinor.client.R.id.tv_active_orders)).getBackground().setAlpha(150);
        }
        ((TextView) activity3.findViewCached(com.calrinor.client.R.id.tv_active_orders)).setText(activity3.getString(com.calrinor.client.R.string.current_orders, new Object[]{ordersCount}));
        if (ordersCount.intValue() > 1) {
          ((TextView) activity3.findViewCached(com.calrinor.client.R.id.tv_active_orders)).setOnClickListener(new OrdersClickListener(400, activity3));
        } else if (ordersCount.intValue() == 1) {
          ((TextView) activity3.findViewCached(com.calrinor.client.R.id.tv_active_orders)).setOnClickListener(new TrackOrderClickListener(400, activity3));
        } else {
          ((TextView) activity3.findViewCached(com.calrinor.client.R.id.tv_active_orders)).setOnClickListener(null);
        }
        break;

    }
  }

}
