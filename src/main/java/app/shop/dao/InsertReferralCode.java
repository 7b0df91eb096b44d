/*
 * Writes a Referral into referral_code. e() passes eight fields by position, and c() uses OR
 * IGNORE, so an insert that conflicts with an existing row leaves that row as it was.
 */
package app.shop.dao;

import app.model3.Referral;
import t1.a0_2;
import t1.m_2;
import x1.h_2;

public final class InsertReferralCode
  extends m_2
{
  @Override
  public final void e(h_2 statement, Object entity)
  {
    Referral referral = (Referral) entity;
    // referralId fills the id column, where nullif turns 0 into NULL.
    statement.F(1, referral.referralId);
    if (referral.cityId == null) {
      statement.b0(2);
    } else {
      statement.o(2, referral.cityId);
    }
    // referralCode goes to index 3, which the SQL maps to the referral_id column.
    if (referral.referralCode == null) {
      statement.b0(3);
    } else {
      statement.o(3, referral.referralCode);
    }
    if (referral.content == null) {
      statement.b0(4);
    } else {
      statement.o(4, referral.content);
    }
    if (referral.title == null) {
      statement.b0(5);
    } else {
      statement.o(5, referral.title);
    }
    if (referral.text == null) {
      statement.b0(6);
    } else {
      statement.o(6, referral.text);
    }
    if (referral.code == null) {
      statement.b0(7);
    } else {
      statement.o(7, referral.code);
    }
    // The boolean is converted to a long here, e.g. active true gives 1L and false gives 0L.
    statement.F(8, (long) (referral.active ? 1 : 0));
  }
  
  public InsertReferralCode(a0_2 database)
  {
    super(database);
  }
  
  @Override
  public final String c()
  {
    // OR IGNORE skips this row on a constraint conflict, unlike the OR REPLACE used for configs,
    // contacts and tariffs.
    return "INSERT OR IGNORE INTO `referral_code` (`id`,`city_id`,`referral_id`,`content`,`title`,`text`,`code`,`is_active`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
  }
}
