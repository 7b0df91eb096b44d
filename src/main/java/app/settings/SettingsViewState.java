/*
 * An empty Moxy view state that also implements MvpView itself.
 */
package app.settings;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class SettingsViewState extends MvpViewState<MvpView> implements MvpView {
}
