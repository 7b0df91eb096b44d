/*
 * Carries what a suspended SettingsPresenter call needs between steps: the step counter label, the
 * latest result and a presenter reference.
 */
package app.settings2;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import com.calrinor.client.ui.other.settings.SettingsPresenter;

@DebugMetadata(
   c = "com.calrinor.client.ui.other.settings.SettingsPresenter",
   f = "SettingsPresenter.kt",
   l = {99, 100, 101, 102, 104},
   m = "logout"
)
public final class LogoutContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public final SettingsPresenter presenter;
   // presenterRef is a mutable slot separate from the final presenter field; nothing in this class
   // writes it.
   public SettingsPresenter presenterRef;

   public LogoutContinuation(SettingsPresenter presenter, Continuation<? super LogoutContinuation> continuation) {
      super((Continuation)continuation);
      this.presenter = presenter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Stores the value the call resumed with, then re-enters loadInitialData passing this same
      // object, which carries label and result.
      this.result = result;
      // Flags the state machine as resumed.
      this.label |= Integer.MIN_VALUE;
      return this.presenter.loadInitialData(this);
   }
}
