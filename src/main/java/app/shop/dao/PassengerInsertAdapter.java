/*
 * Gives INSERT OR REPLACE SQL for a passengers row and fills its six placeholders from a Passenger
 * in column order. A row that clashes on a unique key is replaced instead of rejected.
 */
package app.shop.dao;

import t1.a0_2;
import t1.m_2;
import x1.h_2;

import app.model.Passenger;

public final class PassengerInsertAdapter extends m_2 {
  public PassengerInsertAdapter(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    // nullif(?, 0) stores NULL instead of an id of 0; for example, id 0 becomes NULL and id 7
    // stays 7.
    return ("INSERT OR REPLACE INTO `passengers` (`id`,`first_name`,`phone`,`last_name`,`second_name`,`order_id`) VALUES (nullif(?, 0),?,?,?,?,?)");
  }

    @Override
    public final void e(h_2 statement, Object obj) {
        Passenger passenger = (Passenger) obj;
        statement.F(1, passenger.id);
        // name fills first_name. Each String here goes to b0 when null and to o otherwise.
        String name = passenger.name;
        if (name == null) {
            statement.b0(2);
        } else {
            statement.o(2, name);
        }
        String phone = passenger.phone;
        if (phone == null) {
            statement.b0(3);
        } else {
            statement.o(3, phone);
        }
        String lastName = passenger.lastName;
        if (lastName == null) {
            statement.b0(4);
        } else {
            statement.o(4, lastName);
        }
        String secondName = passenger.secondName;
        if (secondName == null) {
            statement.b0(5);
        } else {
            statement.o(5, secondName);
        }
        String orderId = passenger.orderId;
        if (orderId == null) {
            statement.b0(6);
        } else {
            statement.o(6, orderId);
        }
    }
}
