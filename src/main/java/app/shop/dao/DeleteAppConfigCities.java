/*
 * The text returned by c() is an unconditional DELETE that empties the app_config_city table.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAppConfigCities
  extends i0_2
{
  public DeleteAppConfigCities(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    return "DELETE FROM app_config_city";
  }
}
