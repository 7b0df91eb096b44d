/*
 * Buffers commands for the own-address screen between the presenter and attached views, using
 * Moxy's view-state queue. Each view method wraps its arguments in a command, queues it, applies
 * it straight to attached views and then releases it. When no view is attached, the command stays
 * queued, and its apply method replays the call on a later view.
 */
package app.ownaddress.favorite;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

/** Сохраняем состояние экрана списка адресов */
public final class OwnAddressViewState extends MvpViewState<OwnAddressView> implements OwnAddressView {

    /**
     * команда установки состояния экрана списка адресов
     */
    public final class ShowScreenStateCommand extends ViewCommand<OwnAddressView> {
        public final ScreenState screenState;

        /**
         * The command tag and OneExecutionStateStrategy decide how the queue treats it: under this
         * strategy the command is dropped once it has been applied.
         */
        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.screenState = screenState;
        }

        @Override
        public void apply( OwnAddressView mvpView) {
            mvpView.showScreenState(screenState);
        }
    }

    @Override
    public void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand command = new ShowScreenStateCommand(screenState);
        viewCommands.beforeApply(command);
        // Returning before afterApply keeps the command queued. A state set while the screen is
        // detached, such as Loading, still reaches it on attach.
        if (hasNotView()) return;

        for (OwnAddressView view : views) {
            view.showScreenState(screenState);
        }
        viewCommands.afterApply(command);
    }


    /**
     * команда отображения списка адресов
     */
    public final class ShowAddressListCommand extends ViewCommand<OwnAddressView> {
        public ShowAddressListCommand() {
            super("showAddressList", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply( OwnAddressView mvpView) {
            mvpView.showAddressList();
        }
    }

    @Override
    public void showAddressList() {
        ShowAddressListCommand command = new ShowAddressListCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) return;

        for (OwnAddressView view : views) {
            view.showAddressList();
        }
        viewCommands.afterApply(command);
    }
}
