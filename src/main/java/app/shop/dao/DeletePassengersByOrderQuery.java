/*
 * c() returns SQL deleting all passengers rows whose order_id equals the single argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeletePassengersByOrderQuery extends i0_2 {
  public DeletePassengersByOrderQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM passengers WHERE order_id = ?");
  }
}
