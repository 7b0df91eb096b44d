/*
 * View state with no commands, so nothing is ever queued or replayed.
 */
package ui.state;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class EmptyViewState extends MvpViewState<MvpView> implements MvpView {
}
