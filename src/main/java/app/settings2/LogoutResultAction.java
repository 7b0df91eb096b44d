/*
 * Two-argument suspend block that shows a Success screen state holding 1 on the presenter's view
 * state. create makes a fresh copy bound to the same presenter. invoke builds that copy and runs
 * it to the end at once, and invokeSuspend does the work.
 */
package app.settings2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import com.calrinor.client.ui.other.settings.SettingsPresenter;

import kotlin.jvm.functions.Function2;

import ui.state2.ScreenState;

import kotlin.Unit;

@DebugMetadata(
   c = "com.calrinor.client.ui.other.settings.SettingsPresenter$logout$2",
   f = "SettingsPresenter.kt",
   l = {},
   m = "invokeSuspend"
)
public final class LogoutResultAction extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SettingsPresenter presenter;

   public LogoutResultAction(SettingsPresenter presenter, Continuation<? super LogoutResultAction> continuation) {
      super(2, (Continuation)continuation);
      this.presenter = presenter;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
      return (Continuation<Unit>)(Continuation)(new LogoutResultAction(this.presenter, (Continuation)continuation));
   }

   @Override
   public final Object invoke(Object value, Object continuation) {
      // The value argument is ignored, and each invoke runs on a new instance, so no label or
      // state carries over between calls.
      LogoutResultAction action = (LogoutResultAction)(Object)this.create(value, (Continuation)continuation);
      Unit unit = Unit.INSTANCE;
      action.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      aj.a_2.Z(result);
      this.presenter.getViewState().showScreenState(new ScreenState.Success(new Integer(1)));
      return Unit.INSTANCE;
   }
}
