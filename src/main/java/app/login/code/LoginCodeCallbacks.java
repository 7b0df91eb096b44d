/*
 * Links the profile edit dialog to the login code screen. A photo pick request either asks for
 * media location permission or opens a chooser from the host LoginActivity. A saved profile makes
 * the presenter reload its profile from the repository and then run onPrepareFinish.
 */
package app.login.code;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import app.editor.ProfileEditDialog;
import app.media2.PhotoUtilsKt;
import app.model.Profile;

import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.code.LoginCodeFragment;
import com.calrinor.client.ui.login.code.LoginCodePresenter;

import kotlin.jvm.internal.Intrinsics;

public final class LoginCodeCallbacks implements ProfileEditDialog.ProfileEditListener {
    public final LoginCodeFragment fragment;

    public LoginCodeCallbacks(LoginCodeFragment loginCodeFragment) {
        this.fragment = loginCodeFragment;
    }

    @Override
    public final void onPickPhotoRequested() {
        LoginActivity loginActivity;
        FragmentActivity activity = this.fragment.getActivity();
        // If the fragment has no activity, or its host is not a LoginActivity, loginActivity stays
        // null and the request does nothing.
        if (activity instanceof LoginActivity) {
            loginActivity = (LoginActivity) activity;
        } else {
            loginActivity = null;
        }
        if (loginActivity != null) {
            // Newer SDKs need media location access before the photo chooser opens
            boolean needsPermission = true;
            // Up to SDK 29 no check is made. Above that, the chooser opens only when
            // checkSelfPermission returns 0, Android's granted value. Otherwise permission is
            // requested with code 3350 and the chooser is not opened in this call.
            if (Build.VERSION.SDK_INT <= 29 || androidx.core.content.ContextCompat.checkSelfPermission(loginActivity, "android.permission.ACCESS_MEDIA_LOCATION") == 0) {
                needsPermission = false;
            }
            if (needsPermission) {
                androidx.core.app.ActivityCompat.requestPermissions(loginActivity, new String[]{"android.permission.ACCESS_MEDIA_LOCATION"}, 3350);
            } else {
                loginActivity.startActivityForResult(PhotoUtilsKt.createChooserIntent(loginActivity).intent, 533);
            }
        }
    }

    @Override
    public final void onProfileSaved(Profile profile) {
        LoginCodePresenter presenter = this.fragment.getPresenter();
        // The profile argument is not read. The presenter's profile is replaced with the
        // repository's copy, and the not-null check throws if the repository returns null, before
        // onPrepareFinish runs.
        Profile currentProfile = presenter.profileRepository.getProfile();
        Intrinsics.checkNotNullParameter(currentProfile, "<set-?>");
        presenter.profile = currentProfile;
        this.fragment.getPresenter().onPrepareFinish();
    }
}
