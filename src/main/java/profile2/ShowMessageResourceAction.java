/*
 * One-argument function for the profile screen that treats its argument as a string resource id,
 * resolves it through the activity and shows the text with AlertHelper, returning Unit.
 */
package profile2;

import com.calrinor.client.ui.profile.ProfileActivity;

import viewutil.AlertHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShowMessageResourceAction extends Lambda implements Function1 {
    public final ProfileActivity activity;

    public ShowMessageResourceAction(ProfileActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Number; a null or any other type throws before any message is
        // shown.
        int intValue = ((Number) obj).intValue();
        AlertHelper alertHelper = AlertHelper.INSTANCE;
        String string = this.activity.getString(intValue);
        Intrinsics.checkNotNullExpressionValue(string, "getString(it)");
        alertHelper.showMessage(string, this.activity);
        return Unit.INSTANCE;
    }
}
