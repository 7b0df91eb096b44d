/*
 * Gives INSERT OR REPLACE SQL for an order_time_interval row and fills its seven placeholders from
 * a DeliveryIntervalTime in column order; a clashing row is replaced.
 */
package app.shop.dao;

import t1.a0_2;
import t1.m_2;
import x1.h_2;

import app.catalog.DeliveryIntervalTime;

public final class TimeIntervalInsertAdapter extends m_2 {
  public TimeIntervalInsertAdapter(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    // nullif(?, 0) turns a timestamp of 0 into a NULL id, while any nonzero timestamp is stored as
    // given.
    return ("INSERT OR REPLACE INTO `order_time_interval` (`id`,`order_id`,`interval_id`,`date`,`value`,`type`,`soon_time`) VALUES (nullif(?, 0),?,?,?,?,?,?)");
  }

    @Override
    public final void e(h_2 statement, Object obj) {
        DeliveryIntervalTime deliveryIntervalTime = (DeliveryIntervalTime) obj;
        statement.F(1, deliveryIntervalTime.timestamp);
        // duration is a boxed Long going to slot 2, order_id. Null goes to b0; otherwise F gets
        // the unboxed value, so longValue() is never called on null.
        Long duration = deliveryIntervalTime.duration;
        if (duration == null) {
            statement.b0(2);
        } else {
            statement.F(2, duration.longValue());
        }
        String intervalId = deliveryIntervalTime.intervalId;
        if (intervalId == null) {
            statement.b0(3);
        } else {
            statement.o(3, intervalId);
        }
        String date = deliveryIntervalTime.date;
        if (date == null) {
            statement.b0(4);
        } else {
            statement.o(4, date);
        }
        String value = deliveryIntervalTime.value;
        if (value == null) {
            statement.b0(5);
        } else {
            statement.o(5, value);
        }
        // intervalType fills `type` and unit fills `soon_time`, each with the same null check.
        String intervalType = deliveryIntervalTime.intervalType;
        if (intervalType == null) {
            statement.b0(6);
        } else {
            statement.o(6, intervalType);
        }
        String unit = deliveryIntervalTime.unit;
        if (unit == null) {
            statement.b0(7);
        } else {
            statement.o(7, unit);
        }
    }
}
