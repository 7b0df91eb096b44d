/*
 * Empties the city table; with no placeholders there is nothing to fill.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAllCities extends i0_2 {
  public DeleteAllCities(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM city";
  }
}
