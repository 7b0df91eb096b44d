/*
 * Maps a referral item to a Referral model, turning the numeric ids and the code into text and
 * every missing value into "". The activation number becomes a boolean.
 */
package app.mapping;

import com.calrinor.client.data.network.response.tenant.ReferralSystemItem;

import kotlin.jvm.internal.Intrinsics;
import app.common.Mapper;
import app.model3.Referral;

public final class ReferralMapper implements Mapper {
    @Override // app.common.Mapper
    public final Object map(Object obj) {
        ReferralSystemItem referralSystemItem = (ReferralSystemItem) obj;
        Intrinsics.checkNotNullParameter(referralSystemItem, "item");
        Integer cityId = referralSystemItem.getCityId();
        // A city id of 42 becomes "42"; a null id becomes "" below.
        String num = cityId == null ? null : cityId.toString();
        if (num == null) {
            num = "";
        }
        Integer referralId = referralSystemItem.getReferralId();
        String num2 = referralId == null ? null : referralId.toString();
        if (num2 == null) {
            num2 = "";
        }
        String content = referralSystemItem.getContent();
        if (content == null) {
            content = "";
        }
        String title = referralSystemItem.getTitle();
        if (title == null) {
            title = "";
        }
        String text = referralSystemItem.getText();
        if (text == null) {
            text = "";
        }
        Object code = referralSystemItem.getCode();
        // The code is typed as Object, so whatever type arrives is rendered through its own
        // toString.
        String obj2 = code == null ? null : code.toString();
        if (obj2 == null) {
            obj2 = "";
        }
        Integer activate = referralSystemItem.isActivate();
        // Active only when the value is exactly 1; null, 0 or 2 all give false.
        return new Referral(num, num2, content, title, text, obj2, activate != null && activate.intValue() == 1);
    }
}
