/*
 * Holds a city's referral offer, with a referral code, content, title, text, a further code and an
 * active flag. Two ids sit side by side: the long referralId is the key for equality and hashing,
 * while referralCode holds the string passed as the constructor's referralId parameter.
 */
package app.model3;

import android.support.v4.media.StringHelpers;

import runtime.Checks;
import kotlin.jvm.internal.DefaultConstructorMarker;

import errortext.ErrorText;

public final class Referral {
   public long referralId;
   public String cityId;
   public String referralCode;
   public String content;
   public String title;
   public String text;
   public String code;
   public boolean active;

   public Referral() {
      this(0L, 1, (DefaultConstructorMarker)null);
   }

   /**
    * Every constructor ends here, so all strings start empty and active starts false.
    */
   public Referral(long referralId) {
      super();
      this.referralId = referralId;
      this.cityId = "";
      this.referralCode = "";
      this.content = "";
      this.title = "";
      this.text = "";
      this.code = "";
   }

   // Default-argument constructor: bit 0 of the mask selects the default id.
   public Referral(long referralId, int mask, DefaultConstructorMarker marker) {
      this((mask & 1) != 0 ? 0L : referralId);
   }

   /**
    * Chains to the no-argument constructor, so the numeric referralId stays 0; the string argument
    * named referralId lands in referralCode instead.
    */
   public Referral(String cityId, String referralId, String content, String title, String text, String code, boolean isActive) {
      this();
      Checks.checkNotNull(cityId, "cityId");
      Checks.checkNotNull(referralId, "referralId");
      Checks.checkNotNull(content, "content");
      Checks.checkNotNull(title, "title");
      Checks.checkNotNull(text, "text");
      Checks.checkNotNull(code, "code");
      this.cityId = cityId;
      this.referralCode = referralId;
      this.content = content;
      this.title = title;
      this.text = text;
      this.code = code;
      this.active = isActive;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof Referral)) {
         return false;
      } else {
         Referral referral = (Referral)other;
         // Only the numeric referralId is compared, so two referrals with different codes but the
         // same id are equal.
         return this.referralId == referral.referralId;
      }
   }

   @Override
   public final int hashCode() {
      long id = this.referralId;
      // Same folding as Long.hashCode, e.g. referralId -1: the unsigned shift gives 4294967295,
      // the xor clears the low 32 bits, and the cast yields 0.
      return (int)(id ^ id >>> 32);
   }

   @Override
   public final String toString() {
      StringBuilder builder = StringHelpers.builder("Referral(id=");
      builder.append(this.referralId);
      builder.append(", cityId='");
      builder.append(this.cityId);
      // The label reads referralId but the value printed is referralCode; the numeric id was
      // already printed first as id.
      builder.append("', referralId='");
      builder.append(this.referralCode);
      builder.append("', content='");
      builder.append(this.content);
      builder.append("', title='");
      builder.append(this.title);
      builder.append("', text='");
      builder.append(this.text);
      builder.append("', code='");
      builder.append(this.code);
      builder.append("', isActive=");
      return ErrorText.endWithBoolean(builder, this.active, ')');
   }
}
