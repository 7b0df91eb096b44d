/*
 * c() returns SQL deleting all order_time_interval rows whose order_id equals the single argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteTimeIntervalsByOrderQuery extends i0_2 {
  public DeleteTimeIntervalsByOrderQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM order_time_interval WHERE order_id = ?");
  }
}
