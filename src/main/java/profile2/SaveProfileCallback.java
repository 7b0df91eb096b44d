/*
 * Handles the submit from the account-connection sheet. If the entered tenantId, apiKey and appId
 * all equal those already in the presenter's profileData, it only shows the saved-successfully
 * message. Otherwise it shows Loading and passes a new Profile, holding the current language plus
 * the entered credentials, to tenantCityRequest through g0_2.h0 with the presenter scope and
 * ioDispatcher.
 */
package profile2;

import com.calrinor.client.R;
import com.calrinor.client.ui.profile.ProfileActivity;
import com.calrinor.client.ui.profile.ProfilePresenter;

import java.util.Objects;

import moxy.PresenterScopeKt;

import viewutil.AlertHelper;
import app.model.Profile;
import app.ui.sheet.ConnectingAccountDialog;
import kotlin.jvm.internal.Intrinsics;
import eventloop.g0_2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import ui.state2.ScreenState;

public final class SaveProfileCallback implements ConnectingAccountDialog.Listener {
    public final ProfileActivity activity;

    public SaveProfileCallback(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override // app.ui.sheet.ConnectingAccountDialog.Listener
    public final void onSubmit(String tenantId, String apiKey, String appId) {
        // areEqual is null-safe, so two nulls count as equal; a single differing field is enough
        // to send a request.
        if (Intrinsics.areEqual(this.activity.getPresenter().profileData.tenantId, tenantId) && Intrinsics.areEqual(this.activity.getPresenter().profileData.apiKey, apiKey) && Intrinsics.areEqual(this.activity.getPresenter().profileData.appId, appId)) {
            AlertHelper alertHelper = AlertHelper.INSTANCE;
            String string = this.activity.getString(R.string.saved_successfully);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.saved_successfully)");
            alertHelper.showMessage(string, this.activity);
        } else {
            ProfilePresenter presenter = this.activity.getPresenter();
            Objects.requireNonNull(presenter);
            presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
            Profile profile = new Profile();
            // The new credentials go into a profile of their own that signs the request;
            // profileData takes them only when tenantCityRequest succeeds.
            Objects.requireNonNull(profile);
            // Only language is copied from the current profile; every other field keeps whatever
            // new Profile() sets.
            profile.language = presenter.profileData.language;
            profile.tenantId = tenantId;
            profile.apiKey = apiKey;
            profile.appId = appId;
            // appId, apiKey and tenantId are passed again alongside the profile that already holds
            // them.
            g0_2.h0(PresenterScopeKt.getPresenterScope(presenter), presenter.ioDispatcher, 0, (Function2) (scope, continuation) -> TenantCityRequestCoroutineKt.tenantCityRequest(presenter, profile, appId, apiKey, tenantId, (Continuation) continuation), 2);
        }
    }
}
