/*
 * Defines an empty Moxy view state for plain MvpView that adds no commands.
 */
package viewstate;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class PlaceholderViewState extends MvpViewState<MvpView> implements MvpView {
}
