/*
 * Debounced click handler that forwards a click to the login code fragment's onConfirmClicked.
 */
package app.login.code;

import android.view.View;

import com.calrinor.client.ui.login.code.LoginCodeFragment;

import kotlin.reflect.KProperty;

import viewutil.DebouncedClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class ResendCodeClickListener extends DebouncedClickListener {
    public final LoginCodeFragment fragment;

    public ResendCodeClickListener(long debounceMs, LoginCodeFragment loginCodeFragment) {
        super(debounceMs);
        this.fragment = loginCodeFragment;
    }

    @Override
    public final void onClicked(View view) {
        // Throws if a null view is passed; the view is not used after this check.
        Intrinsics.checkNotNullParameter(view, "v");
        LoginCodeFragment loginCodeFragment = this.fragment;
        KProperty<Object>[] kPropertyArr = LoginCodeFragment.delegatedProperties;
        loginCodeFragment.onConfirmClicked();
    }
}
