/*
 * Supplies SQL deleting one `order_time_interval` row by `id`; e takes that id from the
 * DeliveryIntervalTime's timestamp field.
 */
package app.shop.dao;

import t1.a0_2;
import t1.l_2;
import x1.h_2;

import app.catalog.DeliveryIntervalTime;

public final class TimeIntervalDeleteAdapter extends l_2 {
  public TimeIntervalDeleteAdapter(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM `order_time_interval` WHERE `id` = ?");
  }

    @Override
    public final void e(h_2 statement, Object obj) {
        statement.F(1, ((DeliveryIntervalTime) obj).timestamp);
    }
}
