/*
 * c() returns SQL setting the order_id column on orders rows whose id equals the second argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateOrderIdQuery extends i0_2 {
  public UpdateOrderIdQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET order_id = ? WHERE id = ?");
  }
}
