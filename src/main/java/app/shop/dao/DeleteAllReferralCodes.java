/*
 * Removes all referral_code rows and takes no parameters.
 */
package app.shop.dao;

import t1.a0_2;
import t1.i0_2;

public final class DeleteAllReferralCodes extends i0_2 {
  public DeleteAllReferralCodes(a0_2 __db) {
    super(__db);
  }

  @Override
  public final String c() {
    return "DELETE FROM referral_code";
  }
}
