/*
 * Holds one contact entry of a city: the city's id, a name, a type and a value, all required and
 * fixed at construction. Equality and hashing cover exactly those four strings, while the mutable
 * contactId is left out of both and appears only in toString.
 */
package app.model3;

import android.support.v4.media.StringHelpers;

import runtime.Checks;

public final class CityContact {
   public long contactId;
   public final String cityId;
   public final String name;
   public final String type;
   public final String value;

   public CityContact(String cityId, String name, String type, String value) {
      super();
      Checks.checkNotNull(cityId, "cityId");
      Checks.checkNotNull(name, "name");
      Checks.checkNotNull(type, "type");
      Checks.checkNotNull(value, "value");
      this.cityId = cityId;
      this.name = name;
      this.type = type;
      this.value = value;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CityContact)) {
         return false;
      } else {
         CityContact contact = (CityContact)other;
         if(!Checks.areEqual(this.cityId, contact.cityId)) {
            return false;
         } else if(!Checks.areEqual(this.name, contact.name)) {
            return false;
         } else if(!Checks.areEqual(this.type, contact.type)) {
            return false;
         } else {
            return Checks.areEqual(this.value, contact.value);
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the same four fields equals compares, seeding with cityId's hash times 31,
      // folding name then type through hashStep and adding value's hash, so contactId can change
      // without moving the object within a hash set.
      return this.value.hashCode() + StringHelpers.hashStep(this.type, StringHelpers.hashStep(this.name, this.cityId.hashCode() * 31, 31), 31);
   }

   @Override
   public final String toString() {
      StringBuilder builder = StringHelpers.builder("CityContacts(id=");
      builder.append(this.contactId);
      builder.append(", cityId='");
      builder.append(this.cityId);
      builder.append("', name='");
      builder.append(this.name);
      builder.append("', type='");
      builder.append(this.type);
      builder.append("', value='");
      return StringHelpers.endWithString(builder, this.value, "')");
   }
}
