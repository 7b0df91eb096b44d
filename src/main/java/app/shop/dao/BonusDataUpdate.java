/*
 * Rewrites every column of the `bonus_data` row whose `id` equals the entity's id. UPDATE OR
 * REPLACE lets a unique-key clash remove the other row instead of failing.
 */
package app.shop.dao;

import app.tariff.BonusData;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class BonusDataUpdate extends l_2 {
  public BonusDataUpdate(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE OR REPLACE `bonus_data` SET `id` = ?,`tariff_id` = ?,`payment_method` = ?,`max_payment_type` = ?,`max_payment` = ? WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    BonusData entity = (BonusData) object;
    // The same id fills position 1 (the new `id`) and position 6 (the WHERE match), so the row
    // keeps its key.
    statement.F(1, entity.id);
    // Nullable fields take b0 when null and o otherwise.
    if (entity.tariffId == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.tariffId);
    }
    if (entity.paymentMethod == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.paymentMethod);
    }
    if (entity.maxPaymentType == null) {
      statement.b0(4);
    } else {
      statement.o(4, entity.maxPaymentType);
    }
    if (entity.maxPayment == null) {
      statement.b0(5);
    } else {
      statement.o(5, entity.maxPayment);
    }
    statement.F(6, entity.id);
  }
}
