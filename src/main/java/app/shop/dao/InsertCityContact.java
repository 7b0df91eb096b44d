/*
 * Writes a CityContact into city_contact with INSERT OR REPLACE. e() walks the contact's fields in
 * the column order of c(), so each index must keep matching its column.
 */
package app.shop.dao;

import app.model3.CityContact;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class InsertCityContact
  extends m_2
{
  @Override
  public final void e(h_2 statement, Object entity)
  {
    CityContact contact = (CityContact) entity;
    // Each of the four string fields goes to b0 at its index when null, and to o otherwise.
    if (contact.cityId == null) {
      statement.b0(1);
    } else {
      statement.o(1, contact.cityId);
    }
    if (contact.name == null) {
      statement.b0(2);
    } else {
      statement.o(2, contact.name);
    }
    if (contact.type == null) {
      statement.b0(3);
    } else {
      statement.o(3, contact.type);
    }
    if (contact.value == null) {
      statement.b0(4);
    } else {
      statement.o(4, contact.value);
    }
    // contactId goes last because id is the fifth column in c(). Its nullif there turns a
    // contactId of 0 into NULL.
    statement.F(5, contact.contactId);
  }
  
  public InsertCityContact(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    return "INSERT OR REPLACE INTO `city_contact` (`city_id`,`name`,`type`,`value`,`id`) VALUES (?,?,?,?,nullif(?, 0))";
  }
}
