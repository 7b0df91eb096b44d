/*
 * Handles submission of the account-connection sheet. When the tenant code, login and password all
 * equal the presenter's current tenant settings, nothing is sent and a saved-successfully message
 * is shown. Otherwise a TenantCityRequest is started on the presenter's coroutine scope with the
 * new values.
 */
package app.login.tenant;

import viewutil.AlertHelper;

import androidx.fragment.app.FragmentActivity;

import com.calrinor.client.R;
import com.calrinor.client.ui.login.profile.LoginProfileFragment;
import com.calrinor.client.ui.login.profile.LoginProfilePresenter;

import java.util.Objects;

import app.model.Profile;

import moxy.PresenterScopeKt;

import eventloop.g0_2;

import app.ui.sheet.ConnectingAccountDialog;

public final class SaveSettingsListener implements ConnectingAccountDialog.Listener {
    public final LoginProfileFragment fragment;

    public SaveSettingsListener(LoginProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmit(String tenantCode, String login, String password) {
        LoginProfileFragment fragment = this.fragment;
        boolean changed = true;
        // Objects.equals treats two nulls as equal, so an unset setting matches a null argument.
        if (Objects.equals(fragment.getPresenter().getTenantSettings().tenantId, tenantCode) && Objects.equals(fragment.getPresenter().getTenantSettings().apiKey, login) && Objects.equals(fragment.getPresenter().getTenantSettings().appId, password)) {
            changed = false;
        }
        if (changed) {
            LoginProfilePresenter presenter = this.fragment.getPresenter();
            ResourceStringLambda lambda = new ResourceStringLambda(this.fragment);
            // The request is signed with the new values in a profile of its own, so the
            // presenter's settings take them only when TenantCityRequest succeeds. It runs on the
            // presenter scope with ioDispatcher, given the new values and a lookup from resource id
            // to string.
            Profile tenantSettings = new Profile();
            // Only the language is carried over from the current settings. Apart from the three
            // submitted values, every other field starts at Profile's defaults.
            tenantSettings.language = presenter.getTenantSettings().language;
            tenantSettings.tenantId = tenantCode;
            tenantSettings.apiKey = login;
            tenantSettings.appId = password;
            g0_2.h0(PresenterScopeKt.getPresenterScope(presenter), presenter.ioDispatcher, 0, (scope, cont) -> new TenantCityRequest(presenter, tenantSettings, tenantCode, login, password, lambda).run((kotlin.coroutines.Continuation) cont), 2);
            return;
        }
        // Reached only when nothing changed, so the message confirms settings that were already
        // stored.
        AlertHelper alertHelper = AlertHelper.INSTANCE;
        String string = this.fragment.getString(R.string.saved_successfully);
        FragmentActivity requireActivity = this.fragment.requireActivity();
        alertHelper.showMessage(string, requireActivity);
    }
}
