/*
 * c() returns SQL with no placeholders that removes every row from address.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAllAddressesQuery extends i0_2 {
  public DeleteAllAddressesQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("DELETE FROM address");
  }
}
