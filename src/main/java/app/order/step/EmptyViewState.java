/*
 * Defines an empty Moxy view state for plain MvpView that adds no commands.
 */
package app.order.step;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class EmptyViewState extends MvpViewState<MvpView> implements MvpView {
}
