/*
 * The text returned by c() is an unconditional DELETE that empties the city_payment table.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteCityPayments
  extends i0_2
{
  public DeleteCityPayments(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    return "DELETE FROM city_payment";
  }
}
