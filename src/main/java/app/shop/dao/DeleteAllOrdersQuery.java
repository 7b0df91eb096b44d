/*
 * c() returns SQL with no placeholders that removes every row from orders.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAllOrdersQuery extends i0_2 {
  public DeleteAllOrdersQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM orders");
  }
}
