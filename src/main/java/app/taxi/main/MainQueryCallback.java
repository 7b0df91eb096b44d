/*
 * Sets text from a ProfileTimeFormatter listener as the order comment on MainFragment's presenter,
 * then calls checkConnectionAndRefresh, so the refresh already sees the new comment.
 */
package app.taxi.main;

import app.media2.ProfileTimeFormatter;
import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

public final class MainQueryCallback implements ProfileTimeFormatter.Listener {
    public final MainFragment fragment;

    public MainQueryCallback(MainFragment mainFragment) {
        this.fragment = mainFragment;
    }

    @Override
    public final void onResult(String str) {
        this.fragment.getMainPresenter().setOrderComment(str);
        this.fragment.checkConnectionAndRefresh();
    }
}
