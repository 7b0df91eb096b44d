/*
 * Declares three one-shot calls a splash screen receives: move on, show an error by code, or show
 * the update dialog.
 */
package app.splash;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface SplashView extends MvpView {
    @OneExecution
    void nextActivity();

    @OneExecution
    void showErrorDialog(int i);

    @OneExecution
    void showUpdateDialog();
}
