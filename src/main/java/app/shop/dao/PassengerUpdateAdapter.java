/*
 * Gives UPDATE OR REPLACE SQL for one passengers row and fills seven placeholders from a
 * Passenger. Slots 1 to 6 are filled as in PassengerInsertAdapter, and slot 7 is the WHERE id.
 */
package app.shop.dao;

import t1.a0_2;
import t1.l_2;
import x1.h_2;

import app.model.Passenger;

public final class PassengerUpdateAdapter extends l_2 {
  public PassengerUpdateAdapter(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    // There is no nullif here, so an id of 0 is written as 0 and also looked up as 0.
    return ("UPDATE OR REPLACE `passengers` SET `id` = ?,`first_name` = ?,`phone` = ?,`last_name` = ?,`second_name` = ?,`order_id` = ? WHERE `id` = ?");
  }

    @Override
    public final void e(h_2 statement, Object obj) {
        Passenger passenger = (Passenger) obj;
        statement.F(1, passenger.id);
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
        // Repeats passenger.id so the row is found and keeps its id; for example, id 7 gives SET
        // `id` = 7 … WHERE `id` = 7.
        statement.F(7, passenger.id);
    }
}
