/*
 * c() returns SQL deleting every `address` row whose order_id equals its one argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAddressByOrderQuery extends i0_2 {
  public DeleteAddressByOrderQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM address WHERE order_id = ?");
  }
}
