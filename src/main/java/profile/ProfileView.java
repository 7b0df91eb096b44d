/*
 * Moxy view contract for showing a profile; @OneExecution runs each call once rather than
 * replaying it.
 */
package profile;

import app.model.Profile;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface ProfileView extends MvpView {
   @OneExecution
   void showProfile(Profile profile);
}
