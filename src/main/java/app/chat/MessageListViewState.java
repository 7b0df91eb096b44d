/*
 * Moxy view state that stands between the presenter and MessageListView. Each call is wrapped in a
 * command, queued through viewCommands, forwarded to all attached views and then released. The
 * command classes let Moxy apply a call later to a view that attaches after the call was made.
 * Under the one-execution strategy, a command is not kept for replay once it has reached the
 * attached views.
 */
package app.chat;

import app.address.CostInfo;
import java.util.List;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ui.state2.ScreenState;

public final class MessageListViewState extends MvpViewState<MessageListView> implements MessageListView {

    public final class ShowLoaderCommand extends ViewCommand {
        public ShowLoaderCommand() {
            // The tag identifies the command in the queue; it does not have to match the method
            // name.
            super("showMessageListLoader", OneExecutionStateStrategy.class);
        }

        @Override
        public final void apply(MvpView view) {
            ((MessageListView) view).showLoader();
        }
    }

    public final class ShowMessageListCommand extends ViewCommand {
        /**
         * Holds the caller's list by reference, so a view that attaches late sees any changes made
         * to that list in the meantime.
         */
        public final List<CostInfo> items;

        public ShowMessageListCommand(List<CostInfo> list) {
            super("showMessageList", OneExecutionStateStrategy.class);
            this.items = list;
        }

        @Override
        public final void apply(MvpView view) {
            ((MessageListView) view).showMessageList(this.items);
        }
    }

    public final class ShowScreenStateCommand extends ViewCommand {
        public final ScreenState state;

        public ShowScreenStateCommand(ScreenState screenState) {
            super("showScreenState", OneExecutionStateStrategy.class);
            this.state = screenState;
        }

        @Override
        public final void apply(MvpView view) {
            ((MessageListView) view).showScreenState(this.state);
        }
    }

    @Override
    public void showLoader() {
        ShowLoaderCommand showLoaderCommand = new ShowLoaderCommand();
        // beforeApply runs first so the command is queued even when no view is attached; it is
        // then applied to the first view that attaches.
        this.viewCommands.beforeApply(showLoaderCommand);
        if (!hasNotView()) {
            for (MessageListView messageListView : this.views) {
                messageListView.showLoader();
            }
            // afterApply runs only after at least one view got the call. For one-execution
            // commands it drops the command, so later views don't receive it again.
            this.viewCommands.afterApply(showLoaderCommand);
        }
    }

    @Override
    public void showMessageList(List<CostInfo> list) {
        ShowMessageListCommand showMessageListCommand = new ShowMessageListCommand(list);
        this.viewCommands.beforeApply(showMessageListCommand);
        if (!hasNotView()) {
            for (MessageListView messageListView : this.views) {
                // Every attached view receives the same list instance.
                messageListView.showMessageList(list);
            }
            this.viewCommands.afterApply(showMessageListCommand);
        }
    }

    @Override
    public void showScreenState(ScreenState screenState) {
        ShowScreenStateCommand showScreenStateCommand = new ShowScreenStateCommand(screenState);
        this.viewCommands.beforeApply(showScreenStateCommand);
        if (!hasNotView()) {
            for (MessageListView messageListView : this.views) {
                messageListView.showScreenState(screenState);
            }
            this.viewCommands.afterApply(showScreenStateCommand);
        }
    }
}
