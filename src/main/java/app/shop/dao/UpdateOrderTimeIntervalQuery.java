/*
 * c() returns SQL setting time_interval_id on orders rows whose id equals the second argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateOrderTimeIntervalQuery extends i0_2 {
  public UpdateOrderTimeIntervalQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET time_interval_id = ? WHERE id = ?");
  }
}
