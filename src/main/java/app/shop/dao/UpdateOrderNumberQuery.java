/*
 * c() returns SQL setting order_number on orders rows whose id equals the second argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateOrderNumberQuery extends i0_2 {
  public UpdateOrderNumberQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET order_number = ? WHERE id = ?");
  }
}
