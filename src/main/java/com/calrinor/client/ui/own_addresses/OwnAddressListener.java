/*
 * Handles clicks in the own-address list. An address whose useType is "FAKE" opens an autocomplete
 * dialog centred on the selected city's coordinates, or on fixed defaults when no city is
 * selected. Any other address opens AddressEditActivity, with the address as an extra keyed by the
 * Address class's canonical name. The nested callback either saves the dialog's pick or, for the
 * map-selection entry, launches MapActivity for a result. In both cases it carries the clicked
 * address's type.
 */
package com.calrinor.client.ui.own_addresses;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.address.adapter.AddressAdapter;
import app.media2.UiUtils;
import app.model.Address;
import app.model3.City;

import address.autocomplete.AutocompleteDialog;

import com.calrinor.client.R;
import com.calrinor.client.ui.map.MapActivity;
import com.calrinor.client.ui.own_addresses.address_edit.AddressEditActivity;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class OwnAddressListener implements AddressAdapter.OnAddressClickListener {
   public final OwnAddressActivity activity;

   public OwnAddressListener(OwnAddressActivity activity) {
      this.activity = activity;
   }

   public void onAddressClick(Address address) {
      if (Intrinsics.areEqual(address.useType, "FAKE")) {
         Bundle args = new Bundle();
         // Default coordinates, replaced by the selected city when there is one
         args.putStringArrayList("user_coords", CollectionsKt.arrayListOf(new String[]{"55.7525246", "37.6230531"}));
         // selectedCity is read once per click, and its value at that moment decides the
         // coordinates.
         City city = (City)this.activity.getPresenter18().selectedCity.getValue();
         if (city != null) {
            // Replaces the default list under the same key; String.valueOf turns latitude and
            // longitude into strings in the same latitude-first order as the defaults.
            args.putStringArrayList("user_coords", CollectionsKt.arrayListOf(new String[]{
                    String.valueOf(city.latitude),
                    String.valueOf(city.longitude)
            }));
         }

         args.putBoolean("show_current_location", false);
         args.putBoolean("show_map_selection", true);
         // A dialog is built only when the one held in activity.binding is inactive, and the new
         // dialog then replaces it in that field.
         if (UiUtils.isFragmentInactive(this.activity.binding)) {
            AddressPickerCallback callback = new AddressPickerCallback(address, this.activity);
            OwnAddressActivity activity = this.activity;
            activity.binding = AutocompleteDialog.Companion.newInstance(args, callback);
            AutocompleteDialog autocompleteDialog = this.activity.binding;
            if (autocompleteDialog != null) {
               FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
               Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
               UiUtils.showFragmentNow(autocompleteDialog, supportFragmentManager);
            }
         }
      } else {
         Intent intent = new Intent(this.activity, AddressEditActivity.class);
         intent.putExtra(Address.class.getCanonicalName(), address);
         this.activity.startActivity(intent);
      }

   }

   /**
    * Receives the autocomplete result for one clicked address; source is that clicked address, and
    * its type is carried onto the result.
    */
   public static final class AddressPickerCallback implements AutocompleteDialog.AddressSelectionListener {
      public final OwnAddressActivity activity;
      public final Address source;

      public void onDismissed() {
      }

      public void onAddressSelected(Address address, int pointNum) {
         Intrinsics.checkNotNullParameter(address, "address");
         if (!Intrinsics.areEqual(address.useType, "SELECT_ON_THE_MAP")) {
            address.type = this.source.type;
            // An empty street falls back to the label before saving.
            address.setStreet(address.street.length() == 0 ? address.label : address.street);
            String comment;
            // Only "home" gets the home hint; every other type, including null, gets the work
            // hint.
            if (Intrinsics.areEqual(this.source.type, "home")) {
               comment = this.activity.getString(R.string.hint_address_home);
            } else {
               comment = this.activity.getString(R.string.hint_address_work);
            }

            Intrinsics.checkNotNullExpressionValue(comment, "getString(comment)");
            address.comment = comment;
            this.activity.getPresenter18().saveAddress(address);
         } else {
            // Starts the map screen for a result with request code 2461, carrying the dialog's
            // point number and the source's type; nothing is saved on this branch.
            Intent intent = (new Intent(this.activity, MapActivity.class)).putExtra("point_num_key", pointNum);
            this.activity.startActivityForResult(intent.putExtra("type_of_address", this.source.type), 2461);
         }

      }

      public AddressPickerCallback(Address source, OwnAddressActivity activity) {
         this.source = source;
         this.activity = activity;
      }
   }
}
