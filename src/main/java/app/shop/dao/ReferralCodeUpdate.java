/*
 * Rewrites all eight columns of the `referral_code` row whose `id` equals the Referral's
 * referralId. UPDATE OR REPLACE removes any other row that a unique-key clash would hit. e() fills
 * the placeholders in SET order, then passes the key again for the WHERE clause.
 */
package app.shop.dao;

import app.model3.Referral;
import t1.a0_2;
import t1.l_2;
import x1.h_2;

public final class ReferralCodeUpdate extends l_2 {
  public ReferralCodeUpdate(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "UPDATE OR REPLACE `referral_code` SET `id` = ?,`city_id` = ?,`referral_id` = ?,`content` = ?,`title` = ?,`text` = ?,`code` = ?,`is_active` = ? WHERE `id` = ?";
  }

  @Override
  public final void e(h_2 statement, Object object) {
    Referral entity = (Referral) object;
    // referralId fills position 1 and position 9, so the row stays at the same id.
    statement.F(1, entity.referralId);
    if (entity.cityId == null) {
      statement.b0(2);
    } else {
      statement.o(2, entity.cityId);
    }
    // Position 3, the `referral_id` column, takes referralCode; null string fields take b0 and the
    // others take o.
    if (entity.referralCode == null) {
      statement.b0(3);
    } else {
      statement.o(3, entity.referralCode);
    }
    if (entity.content == null) {
      statement.b0(4);
    } else {
      statement.o(4, entity.content);
    }
    if (entity.title == null) {
      statement.b0(5);
    } else {
      statement.o(5, entity.title);
    }
    if (entity.text == null) {
      statement.b0(6);
    } else {
      statement.o(6, entity.text);
    }
    if (entity.code == null) {
      statement.b0(7);
    } else {
      statement.o(7, entity.code);
    }
    // active is stored as 1 for true and 0 for false.
    statement.F(8, entity.active ? 1 : 0);
    statement.F(9, entity.referralId);
  }
}
