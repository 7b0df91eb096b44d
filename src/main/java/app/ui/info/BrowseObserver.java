/*
 * Single callback class serving BrowseActivity in several roles selected by kind. As a LiveData
 * observer it loads HTML text (kind 2), ignores a Profile (kind 1) or renders a ScreenState (any
 * other kind); as a swipe-refresh listener it reloads the content. The kind given at construction
 * must match the LiveData being observed, because the value is cast to that type without a check
 * and a mismatch throws ClassCastException.
 */
package app.ui.info;

import android.webkit.WebView;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.calrinor.client.R;
import com.calrinor.client.ui.other.browse.BrowseActivity;
import kotlin.jvm.internal.Intrinsics;
import app.model.Profile;
import ui.state2.ScreenState;

public final class BrowseObserver implements SwipeRefreshLayout.OnRefreshListener, Observer {
    public final BrowseActivity activity;
    public final int kind;

    public BrowseObserver(final BrowseActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(final Object o) {
        // Example: new BrowseObserver(activity, 2) treats each value as HTML text, while kind 0
        // treats it as a ScreenState.
        switch (this.kind) {
            case 2: {
                final BrowseActivity stringResult = this.activity;
                final String s = (String)o;
                final int zero = BrowseActivity.ZERO;
                Intrinsics.checkNotNullParameter(stringResult, "this$0");
                // A null string is ignored and leaves the screen unchanged; an empty string shows
                // the empty error state.
                if (s != null) {
                    if (s.length() > 0 && s.length() > 0) {
                        // The web view is configured before each load, and then the HTML is loaded
                        // as UTF-8 text/html with no base URL.
                        stringResult.configureWebView();
                        ((WebView)stringResult.findCachedView(R.id.webview)).loadDataWithBaseURL(null, s, "text/html", "UTF-8", (String)null);
                    }
                    else {
                        final String string = stringResult.getString(R.string.empty);
                        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.empty)");
                        // Only the message is supplied; the other ScreenState.Error arguments are
                        // left unset.
                        stringResult.renderState(new ScreenState.Error(string, null, null, 6, null));
                    }
                }
                break;
            }
            case 1: {
                final BrowseActivity browseActivity = this.activity;
                // Profile updates are received but produce no change on screen.
                final Profile profile = (Profile)o;
                final int zero2 = BrowseActivity.ZERO;
                Intrinsics.checkNotNullParameter(browseActivity, "this$0");
                break;
            }
            default: {
                final BrowseActivity renderState = this.activity;
                final ScreenState screenState = (ScreenState)o;
                final int zero3 = BrowseActivity.ZERO;
                Intrinsics.checkNotNullParameter(renderState, "this$0");
                // Null states are skipped, so the last rendered state stays on screen.
                if (screenState != null) {
                    renderState.renderState(screenState);
                    break;
                }
                break;
            }
        }
    }

    @Override
    public final void onRefresh() {
        // The refresh spinner is stopped at once rather than when loading finishes, and
        // loadContent then starts a new load.
        final BrowseActivity this$0 = this.activity;
        final int zero = BrowseActivity.ZERO;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        ((SwipeRefreshLayout)this$0.findCachedView(R.id.swipe)).setRefreshing(false);
        this$0.loadContent();
    }
}
