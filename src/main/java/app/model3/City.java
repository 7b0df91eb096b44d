/*
 * Represents a selectable city with its id, display name, map position, currency, phone, polygon
 * text and lists of contacts and payment methods. It implements Selectable so it can appear in
 * choice lists, keeps selection in a mutable flag, and bases identity on the numeric rowId alone.
 * The setters pass each new value through Checks.checkNotNull before storing it.
 */
package app.model3;

import android.support.v4.media.StringHelpers;

import com.google.android.gms.maps.model.LatLng;

import runtime.Checks;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

import kotlin.collections.EmptyList;

import app.choice.ChoiceType;
import app.choice.Selectable;

public final class City implements Selectable {
   public long rowId;
   public String cityId;
   public String cityName;
   public double latitude;
   public double longitude;
   public String currency;
   public String phone;
   public String polygon;
   public List<CityContact> contacts;
   public List<CityPayment> payments;
   public boolean selected;
   /** The city's trips settings, read by the trip search screen; no response fills it yet, so it stays null. */
   public Object tripsConfig;
   /**
    * Set to ChoiceType.CITY on every constructor path; contentHash folds it into its result.
    */
   public final ChoiceType type;

   public City() {
      this(0L, 1, (DefaultConstructorMarker)null);
   }

   /**
    * Every constructor ends here, so string fields start empty and both lists start as the shared
    * empty list rather than null.
    */
   public City(long row_id) {
      super();
      this.rowId = row_id;
      this.cityId = "";
      this.cityName = "";
      this.currency = "";
      this.phone = "";
      this.polygon = "";
      this.contacts = EmptyList.INSTANCE;
      this.payments = EmptyList.INSTANCE;
      this.type = ChoiceType.CITY;
   }

   // Default-argument constructor: bit 0 of the mask selects the default row id.
   public City(long rowId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0L : rowId);
   }

   /**
    * Chains to the no-argument constructor, so rowId is 0 here, and two cities built this way
    * compare equal whatever their ids, names or coordinates.
    */
   public City(String cityId, String cityName, double lat, double lon, String currency, String phone, String polygon, List<CityContact> contacts, List<CityPayment> payments) {
      this();
      Checks.checkNotNull(cityId, "cityId");
      Checks.checkNotNull(cityName, "cityName");
      Checks.checkNotNull(currency, "currency");
      Checks.checkNotNull(phone, "phone");
      Checks.checkNotNull(polygon, "polygon");
      Checks.checkNotNull(contacts, "contactList");
      Checks.checkNotNull(payments, "paymentList");
      this.cityId = cityId;
      this.cityName = cityName;
      this.latitude = lat;
      this.longitude = lon;
      this.currency = currency;
      this.phone = phone;
      this.polygon = polygon;
      this.contacts = contacts;
      this.payments = payments;
   }

   @Override
   public final String getId() {
      return this.cityId;
   }

   @Override
   public final String getName() {
      return this.cityName;
   }

   @Override
   public final boolean isSelected() {
      return this.selected;
   }

   /**
    * Builds a new LatLng on each call from the stored coordinates; a city never given coordinates
    * yields (0.0, 0.0).
    */
   public final LatLng getLatLng() {
      return new LatLng(this.latitude, this.longitude);
   }

   public final LatLng toLatLng() {
      return getLatLng();
   }

   // Selectable's names for the id, name and content hash above.
   @Override
   public final String getPrice() {
      return getId();
   }

   @Override
   public final String getLabel() {
      return getName();
   }

   @Override
   public final int getPriceType() {
      return contentHash();
   }

   @Override
   public final int contentHash() {
      // Changes whenever the name or the selected flag changes, e.g. toggling selection on the
      // same city gives a different value, unlike equals, which ignores both fields.
      return (this.cityName + this.getType() + this.selected).hashCode();
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof City)) {
         return false;
      } else {
         City city = (City)other;
         // Only rowId is compared; ids, names, coordinates and lists play no part.
         return this.rowId == city.rowId;
      }
   }

   public final void setCityId(String cityId) {
      Checks.checkNotNull(cityId, "<set-?>");
      this.cityId = cityId;
   }

   public final void setCityName(String cityName) {
      Checks.checkNotNull(cityName, "<set-?>");
      this.cityName = cityName;
   }

   @Override
   public final ChoiceType getType() {
      return this.type;
   }

   public final void setContacts(List<CityContact> contacts) {
      Checks.checkNotNull(contacts, "<set-?>");
      this.contacts = contacts;
   }

   @Override
   public final int hashCode() {
      long id = this.rowId;
      // Folds the 64-bit rowId into 32 bits to match equals, e.g. rowId 5 gives 5, while rowId
      // 4294967297 (2^32 + 1) gives 1 ^ 4294967297 = 4294967296, which truncates to 0.
      return (int)(id ^ id >>> 32);
   }

   public final void setCurrency(String currency) {
      Checks.checkNotNull(currency, "<set-?>");
      this.currency = currency;
   }

   public final void setPhone(String phone) {
      Checks.checkNotNull(phone, "<set-?>");
      this.phone = phone;
   }

   public final void setPolygon(String polygon) {
      Checks.checkNotNull(polygon, "<set-?>");
      this.polygon = polygon;
   }

   @Override
   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   @Override
   public final String toString() {
      StringBuilder builder = StringHelpers.builder("City(cityId=");
      builder.append(this.cityId);
      builder.append(", cityName=");
      builder.append(this.cityName);
      // Only the sizes of the contact and payment lists are printed, not their entries.
      builder.append(", contacts:");
      builder.append(this.contacts.size());
      builder.append("), paymentList:");
      builder.append(this.payments.size());
      return builder.toString();
   }
}
