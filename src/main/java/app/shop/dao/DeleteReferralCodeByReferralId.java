/*
 * Deletes the referral_code rows whose referral_id equals the single placeholder; several rows may
 * match, or none.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteReferralCodeByReferralId extends i0_2 {
  public DeleteReferralCodeByReferralId(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM referral_code WHERE referral_id = ?";
  }
}
