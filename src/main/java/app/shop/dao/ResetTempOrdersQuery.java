/*
 * c() returns argument-free SQL turning every orders row with status 'temp' into status 'empty'.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class ResetTempOrdersQuery extends i0_2 {
  public ResetTempOrdersQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET status = 'empty' WHERE status = 'temp'");
  }
}
