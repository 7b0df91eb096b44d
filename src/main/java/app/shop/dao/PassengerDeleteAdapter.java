/*
 * Supplies SQL deleting one `passengers` row by `id`; e sends the Passenger's id for the only
 * placeholder.
 */
package app.shop.dao;

import t1.a0_2;
import t1.l_2;
import x1.h_2;

import app.model.Passenger;

public final class PassengerDeleteAdapter extends l_2 {
  public PassengerDeleteAdapter(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM `passengers` WHERE `id` = ?");
  }

    @Override
    public final void e(h_2 statement, Object obj) {
        statement.F(1, ((Passenger) obj).id);
    }
}
