/*
 * c() returns SQL setting provider_address_id on orders rows whose id equals the second argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateProviderAddressIdQuery extends i0_2 {
  public UpdateProviderAddressIdQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET provider_address_id = ? WHERE id = ?");
  }
}
