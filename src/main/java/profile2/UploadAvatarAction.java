/*
 * One-argument function for the profile screen that takes a File and shows Loading. It then passes
 * the presenter scope, ioDispatcher and a lambda calling updateProfileRequest with the presenter's
 * profileData and that file to g0_2.h0.
 */
package profile2;

import com.calrinor.client.ui.profile.ProfileActivity;
import com.calrinor.client.ui.profile.ProfilePresenter;

import java.io.File;
import java.util.Objects;

import moxy.PresenterScopeKt;

import app.model.Profile;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import eventloop.g0_2;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import ui.state2.ScreenState;

public final class UploadAvatarAction extends Lambda implements Function1 {
    public final ProfileActivity activity;

    public UploadAvatarAction(ProfileActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        File file = (File) obj;
        ProfilePresenter presenter = this.activity.getPresenter();
        Profile profile = this.activity.getPresenter().profileData;
        Objects.requireNonNull(presenter);
        // Both null checks run before Loading is shown, so a null presenter or profileData throws
        // without changing the screen.
        Intrinsics.checkNotNullParameter(profile, "profile");
        presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE);
        g0_2.h0(PresenterScopeKt.getPresenterScope(presenter), presenter.ioDispatcher, 0, (Function2) (scope, continuation) -> UpdateProfileCoroutineKt.updateProfileRequest(presenter, profile, file, (Continuation) continuation), 2);
        return Unit.INSTANCE;
    }
}
