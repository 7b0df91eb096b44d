/*
 * c() returns SQL setting delivery_type, the first argument, on orders rows whose id equals the
 * second.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateOrderDeliveryTypeQuery extends i0_2 {
  public UpdateOrderDeliveryTypeQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET delivery_type = ? WHERE id = ?");
  }
}
