/*
 * Sets tariff_id, tariff_name and order_type, in that argument order, on orders rows whose id is
 * the fourth argument.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class UpdateOrderTariffAndTypeQuery extends i0_2 {
  public UpdateOrderTariffAndTypeQuery(a0_2 database) {
    super(database);
  }

  @Override
  public final String c() {
    return ("UPDATE orders SET tariff_id = ?, tariff_name = ?, order_type = ? WHERE id = ?");
  }
}
