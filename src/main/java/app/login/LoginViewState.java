/*
 * Empty view state for MvpView, adding no commands of its own.
 */
package app.login;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public final class LoginViewState extends MvpViewState<MvpView> implements MvpView {}
