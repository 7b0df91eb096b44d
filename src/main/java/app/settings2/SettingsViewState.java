/*
 * Moxy view state for SettingsView. Each call is wrapped in a command, recorded in viewCommands,
 * sent to every attached view and then settled by its strategy. Both commands use
 * OneExecutionStateStrategy: a command that reached a view is dropped, while one issued with no
 * view attached stays queued until a view attaches.
 */
package app.settings2;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ui.state2.ScreenState;

public final class SettingsViewState extends MvpViewState<SettingsView> implements SettingsView {
   @Override
   public final void initVars() {
      InitVarsCommand command = new InitVarsCommand();
      // beforeApply runs ahead of the attached-view check, so a command issued while no view is
      // attached is still recorded.
      viewCommands.beforeApply(command);
      if (hasNotView()) {
         return;
      }
      for (SettingsView view : views) {
         view.initVars();
      }
      // afterApply is reached only after delivery; under the one-execution strategy it removes the
      // command so it is not replayed.
      viewCommands.afterApply(command);
   }

   @Override
   public final void showScreenState(ScreenState state) {
      ShowScreenStateCommand command = new ShowScreenStateCommand(state);
      viewCommands.beforeApply(command);
      if (hasNotView()) {
         return;
      }
      for (SettingsView view : views) {
         view.showScreenState(state);
      }
      viewCommands.afterApply(command);
   }

   public final class InitVarsCommand extends ViewCommand {
      public InitVarsCommand() {
         super("initVars", OneExecutionStateStrategy.class);
      }

      @Override
      public final void apply(MvpView view) {
         ((SettingsView)view).initVars();
      }
   }

   public final class ShowScreenStateCommand extends ViewCommand {
      /**
       * Keeps the state so a command that waited in the queue delivers the same value when it is
       * applied later.
       */
      public final ScreenState state;

      public ShowScreenStateCommand(ScreenState state) {
         super("showScreenState", OneExecutionStateStrategy.class);
         this.state = state;
      }

      @Override
      public final void apply(MvpView view) {
         ((SettingsView)view).showScreenState(this.state);
      }
   }
}
