/*
 * Moxy view-state proxy for AddressListView. Each view method wraps its argument in a command,
 * registers it with viewCommands, forwards the call to every attached view, and then marks it
 * applied. Both commands use OneExecutionStateStrategy, so a command that has been delivered is
 * not replayed to views that attach later.
 */
package app.address.list;

import app.model.Address;
import app.model.Profile;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class AddressListViewState extends MvpViewState<AddressListView> implements AddressListView {

    public final class InitCommand extends ViewCommand {
        public final Profile initData;

        public InitCommand(Profile initData) {
            super("init", OneExecutionStateStrategy.class);
            this.initData = initData;
        }

        @Override
        public final void apply(MvpView mvpView) {
            AddressListView view = (AddressListView) mvpView;
            view.initState(initData);
        }
    }

    public final class ShowAddressListCommand extends ViewCommand {
        public final List<Address> addresses;

        public ShowAddressListCommand(List<Address> addresses) {
            super("showAddressList", OneExecutionStateStrategy.class);
            this.addresses = addresses;
        }

        @Override
        public final void apply(MvpView mvpView) {
            AddressListView view = (AddressListView) mvpView;
            view.showAddressList(addresses);
        }
    }

    @Override
    public final void showAddressList(List<Address> addresses) {
        ShowAddressListCommand command = new ShowAddressListCommand(addresses);
        this.viewCommands.beforeApply(command);
        // With no view attached, returning before afterApply leaves the command queued, and the
        // first view to attach receives it. Calling afterApply only after delivery is what removes
        // the command.
        if (hasNotView()) return;
        // Every attached view gets the same list object; nothing here copies it.
        for (AddressListView view : this.views) {
            view.showAddressList(addresses);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void initState(Profile profile) {
        InitCommand command = new InitCommand(profile);
        this.viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (AddressListView view : this.views) {
            view.initState(profile);
        }
        this.viewCommands.afterApply(command);
    }
}
