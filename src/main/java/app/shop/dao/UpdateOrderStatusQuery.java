/*
 * c() returns SQL setting status on every orders row whose order_id, not id, equals the second
 * argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateOrderStatusQuery extends i0_2 {
  public UpdateOrderStatusQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET status = ? WHERE order_id = ?");
  }
}
