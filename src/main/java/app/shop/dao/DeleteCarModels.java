/*
 * The text returned by c() is an unconditional DELETE that empties the car_model table.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteCarModels
  extends i0_2
{
  public DeleteCarModels(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    return "DELETE FROM car_model";
  }
}
