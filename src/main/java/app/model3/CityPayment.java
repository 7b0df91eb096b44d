/*
 * Describes one payment method offered in a city, with its type and an integer sort key. Equality
 * and hashing use cityId, type and sort; paymentId is mutable and excluded from both, so assigning
 * it does not change how the payment compares.
 */
package app.model3;

import android.support.v4.media.StringHelpers;

import runtime.Checks;

public final class CityPayment {
   public long paymentId;
   public final String cityId;
   public final String type;
   public final int sort;

   public CityPayment(String cityId, String type, int sort) {
      super();
      Checks.checkNotNull(cityId, "cityId");
      Checks.checkNotNull(type, "type");
      this.cityId = cityId;
      this.type = type;
      this.sort = sort;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof CityPayment)) {
         return false;
      } else {
         CityPayment payment = (CityPayment)other;
         if(!Checks.areEqual(this.cityId, payment.cityId)) {
            return false;
         } else if(!Checks.areEqual(this.type, payment.type)) {
            return false;
         } else {
            return this.sort == payment.sort;
         }
      }
   }

   @Override
   public final int hashCode() {
      // sort is added unscaled after cityId and type are folded in, so two payments differing only
      // by 1 in sort get hashes exactly one apart.
      return StringHelpers.hashStep(this.type, this.cityId.hashCode() * 31, 31) + this.sort;
   }

   @Override
   public final String toString() {
      StringBuilder builder = StringHelpers.builder("CityPayment(cityId='");
      builder.append(this.cityId);
      builder.append("', type='");
      builder.append(this.type);
      builder.append("', sort=");
      return StringHelpers.endWithInt(builder, this.sort, ')');
   }
}
