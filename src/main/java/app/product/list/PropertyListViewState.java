/*
 * Sits between the presenter and any attached PropertyListView. Each showPropertyList call is
 * wrapped in a command, sent to every attached view, and recorded with the command queue under the
 * one-execution strategy.
 */
package app.product.list;

import app.address.CostInfo;
import java.util.List;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class PropertyListViewState extends MvpViewState<PropertyListView> implements PropertyListView {
    public final class ShowPropertyListCommand extends ViewCommand {

        public final List<? extends CostInfo> properties;

        public ShowPropertyListCommand(List<? extends CostInfo> list) {
            super("showPropertyList", OneExecutionStateStrategy.class);

            this.properties = list;
        }

        @Override
        public final void apply(MvpView propertyListView) {
            ((PropertyListView) propertyListView).showPropertyList(this.properties);
        }
    }

    @Override
    public final void showPropertyList(List<? extends CostInfo> list) {
        ShowPropertyListCommand showPropertyListCommand = new ShowPropertyListCommand(list);
        // beforeApply runs whether or not a view is attached; the views and afterApply are reached
        // only when at least one view is attached.
        this.viewCommands.beforeApply(showPropertyListCommand);
        boolean z = this.hasNotView();
        if (!z) {
            for (PropertyListView propertyListView : this.views) {
                propertyListView.showPropertyList(list);
            }
            this.viewCommands.afterApply(showPropertyListCommand);
        }
    }
}
