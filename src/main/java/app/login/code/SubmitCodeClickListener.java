/*
 * Debounced handler for the code submit button. With no network it shows a bad-connection alert.
 * With a six-character code it makes the code field unfocusable, enables the continue button,
 * shows the loading state and sends the trimmed code through the presenter on its I/O dispatcher.
 * Any other code length does nothing.
 */
package app.login.code;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;

import com.calrinor.client.R;
import com.calrinor.client.ui.login.code.LoginCodeFragment;
import com.calrinor.client.ui.login.code.LoginCodePresenter;
import com.calrinor.client.ui.view.PinView;

import viewutil.AlertHelper;
import viewutil.DebouncedClickListener;

import app.media2.NetworkUtils;

import java.util.Objects;

import kotlin.reflect.KProperty;

import moxy.PresenterScopeKt;

import kotlin.text.StringsKt;

import eventloop.g0_2;

import kotlin.jvm.internal.Intrinsics;

import ui.state2.ScreenState;

public final class SubmitCodeClickListener extends DebouncedClickListener {
    public final LoginCodeFragment fragment;

    public SubmitCodeClickListener(long debounceMs, LoginCodeFragment loginCodeFragment) {
        super(debounceMs);
        this.fragment = loginCodeFragment;
    }

    @Override
    public final void onClicked(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        LoginCodeFragment loginCodeFragment = this.fragment;
        KProperty<Object>[] kPropertyArr = LoginCodeFragment.delegatedProperties;
        Context requireContext = loginCodeFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        // Connectivity is checked first, so a click while offline never reaches the length check
        // or the presenter.
        if (!NetworkUtils.isNetworkAvailable(requireContext)) {
            AlertHelper alertHelper = AlertHelper.INSTANCE;
            String string = loginCodeFragment.requireActivity().getString(R.string.error_bad_connection);
            Intrinsics.checkNotNullExpressionValue(string, "requireActivity().getStr\u2026ing.error_bad_connection)");
            FragmentActivity requireActivity = loginCodeFragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
            alertHelper.showMessage(string, requireActivity);
        } else if (((PinView) loginCodeFragment.findChildView(R.id.code_view)).getValue().length() == 6) {
            ((PinView) loginCodeFragment.findChildView(R.id.code_view)).setFocusable(false);
            ((PinView) loginCodeFragment.findChildView(R.id.code_view)).setFocusableInTouchMode(false);
            ((Button) loginCodeFragment.findChildView(R.id.btn_continue)).setEnabled(true);
            LoginCodePresenter presenter = loginCodeFragment.getPresenter();
            String value = ((PinView) loginCodeFragment.findChildView(R.id.code_view)).getValue();
            Intrinsics.checkNotNullExpressionValue(value, "code_view.value");
            // The six-character test used the raw value and trimming happens only here, so "
            // 12345" passes the test but is sent as "12345".
            String password = StringsKt.trim(value).toString();
            Objects.requireNonNull(presenter);
            Intrinsics.checkNotNullParameter(password, "password");
            // Loading is shown before the coroutine is handed off, so the view enters the loading
            // state before any request work starts.
            presenter.showScreenState(ScreenState.Loading.INSTANCE);
            // Passes the presenter scope, the presenter's ioDispatcher and a block that runs
            // SendPasswordCoroutine with the trimmed code to g0_2.h0.
            g0_2.h0(PresenterScopeKt.getPresenterScope(presenter), presenter.ioDispatcher, 0, (scope, cont) -> new SendPasswordCoroutine(presenter, password).run((kotlin.coroutines.Continuation) cont), 2);
        }
    }
}
