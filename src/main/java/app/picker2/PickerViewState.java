/*
 * Empty view state for MvpView, with no commands of its own.
 */
package app.picker2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class PickerViewState extends MvpViewState<MvpView> implements MvpView {}
