/*
 * Moxy view with one call; AddToEndSingle keeps only the newest profile for replay.
 */
package tipdialog;

import app.model.Profile;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;

public interface ProfileView extends MvpView {
    @AddToEndSingle
    void showProfile(Profile profile);
}
