/*
 * c() returns SQL setting delivery_cost, the first argument, on orders rows whose id equals the
 * second.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateOrderDeliveryCostQuery extends i0_2 {
  public UpdateOrderDeliveryCostQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET delivery_cost = ? WHERE id = ?");
  }
}
