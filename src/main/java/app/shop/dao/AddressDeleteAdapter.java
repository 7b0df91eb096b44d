/*
 * Supplies the SQL for deleting one `address` row matched by its `id`; e sends the Address's
 * timeStamp as that id.
 */
package app.shop.dao;

import t1.a0_2;
import t1.l_2;
import x1.h_2;

import app.model.Address;

public final class AddressDeleteAdapter extends l_2 {
  public AddressDeleteAdapter(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM `address` WHERE `id` = ?");
  }

    @Override
    public final void e(h_2 statement, Object obj) {
        // The single slot pairs with the only ? in c()'s SQL.
        statement.F(1, ((Address) obj).timeStamp);
    }
}
