/*
 * Immutable triple of provider, address and position ids, each passed through Checks.checkNotNull
 * on construction. It does not override equals or hashCode, so two instances with the same ids are
 * still distinct objects to collections.
 */
package app.model3;

import runtime.Checks;

public final class ProviderAddress {
   public final String providerId;
   public final String addressId;
   public final String positionId;

   public ProviderAddress(String providerId, String addressId, String positionId) {
      super();
      Checks.checkNotNull(providerId, "providerId");
      Checks.checkNotNull(addressId, "addressId");
      Checks.checkNotNull(positionId, "positionId");
      this.providerId = providerId;
      this.addressId = addressId;
      this.positionId = positionId;
   }
}
