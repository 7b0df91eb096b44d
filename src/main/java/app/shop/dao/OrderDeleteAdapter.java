/*
 * Supplies SQL deleting one `orders` row by `id`; e takes that id from the Order passed in.
 */
package app.shop.dao;

import t1.a0_2;
import t1.l_2;
import x1.h_2;

import app.model.Order;

public final class OrderDeleteAdapter extends l_2 {
  public OrderDeleteAdapter(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM `orders` WHERE `id` = ?");
  }

    @Override
    public final void e(h_2 statement, Object obj) {
        statement.F(1, ((Order) obj).id);
    }
}
