/*
 * A shared scroll listener whose kind field picks one of four screens and sets that screen's
 * toolbar elevation from how far its content has scrolled. Elevation is zero at a scroll of 10 or
 * less and raised beyond it. Kinds 0 and 1 take the offset from the callback and reach the toolbar
 * through the fragment's host LoginActivity. Kind 2 and any other value read the offset from the
 * activity's own scroll view and use a dimension resource for the raised elevation.
 */
package app.login.code;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;

import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.login.code.LoginCodeFragment;
import com.calrinor.client.ui.login.phone.LoginPhoneFragment;
import com.calrinor.client.ui.other.settings.SettingsActivity;
import com.calrinor.client.ui.tracking.detail_order.DetailOrderActivity;

import eventloop.g0_2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

public final class ScrollElevationListener implements NestedScrollView.OnScrollChangeListener {
    /**
     * Selects the branch in onScrollChange: 0 is the code fragment, 1 the phone fragment, 2 the
     * settings activity, and any other value the detail order activity.
     */
    public final int kind;
    /**
     * Must match kind, because each branch casts it to that branch's class and a mismatch throws
     * ClassCastException.
     */
    public final Object target;

    public ScrollElevationListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        LoginActivity phoneHostActivity;
        LoginActivity codeHostActivity;
        int currentKind = this.kind;
        // Starting at zero means a scroll of 10 or less clears any raised elevation; scrollY 11
        // raises the toolbar and scrolling back to 10 lowers it again.
        float elevation = 0.0f;
        LoginActivity loginActivity = null;
        switch (currentKind) {
            case 0:
                LoginCodeFragment loginCodeFragment = (LoginCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(loginCodeFragment, "this$0");
                Intrinsics.checkNotNullParameter(nestedScrollView, "$noName_0");
                // For the two login fragments the raised elevation is whatever g0_2.G(2) returns.
                if (scrollY > 10) {
                    elevation = g0_2.G(2);
                }
                // If the fragment has no activity, or its host is not a LoginActivity, no toolbar
                // is changed.
                FragmentActivity activity = loginCodeFragment.getActivity();
                if (activity instanceof LoginActivity) {
                    codeHostActivity = (LoginActivity) activity;
                } else {
                    codeHostActivity = null;
                }
                if (codeHostActivity != null) {
                    loginActivity = codeHostActivity;
                }
                if (loginActivity != null) {
                    loginActivity.findCachedView(R.id.toolbar).setElevation(elevation);
                    return;
                }
                return;
            case 1:
                LoginPhoneFragment loginPhoneFragment = (LoginPhoneFragment) this.target;
                Intrinsics.checkNotNullParameter(loginPhoneFragment, "this$0");
                Intrinsics.checkNotNullParameter(nestedScrollView, "$noName_0");
                if (scrollY > 10) {
                    elevation = g0_2.G(2);
                }
                FragmentActivity activity2 = loginPhoneFragment.getActivity();
                if (activity2 instanceof LoginActivity) {
                    phoneHostActivity = (LoginActivity) activity2;
                } else {
                    phoneHostActivity = null;
                }
                if (phoneHostActivity != null) {
                    loginActivity = phoneHostActivity;
                }
                if (loginActivity != null) {
                    loginActivity.findCachedView(R.id.toolbar).setElevation(elevation);
                    return;
                }
                return;
            case 2:
                SettingsActivity settingsActivity = (SettingsActivity) this.target;
                KProperty<Object>[] kPropertyArr3 = SettingsActivity.delegatedProperties;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                Intrinsics.checkNotNullParameter(nestedScrollView, "$noName_0");
                View settingsToolbar = settingsActivity.findCachedViewById(R.id.toolbar);
                // This branch reads the offset from the content view instead of the callback's
                // scrollY, so the elevation follows that view's own position.
                if (((NestedScrollView) settingsActivity.findCachedViewById(R.id.content)).getScrollY() > 10) {
                    elevation = settingsActivity.getResources().getDimension(R.dimen.space_small_ms);
                }
                settingsToolbar.setElevation(elevation);
                return;
            default:
                // Every kind other than 0, 1 or 2 arrives here, so this branch also receives
                // unexpected values.
                DetailOrderActivity detailOrderActivity = (DetailOrderActivity) this.target;
                KProperty<Object>[] kPropertyArr4 = DetailOrderActivity.delegatedProperties;
                Intrinsics.checkNotNullParameter(detailOrderActivity, "this$0");
                Intrinsics.checkNotNullParameter(nestedScrollView, "$noName_0");
                View findCachedView = detailOrderActivity.findCachedView(R.id.toolbar);
                if (((NestedScrollView) detailOrderActivity.findCachedView(R.id.scroll)).getScrollY() > 10) {
                    elevation = detailOrderActivity.getResources().getDimension(R.dimen.space_small_ms);
                }
                findCachedView.setElevation(elevation);
                return;
        }
    }
}
