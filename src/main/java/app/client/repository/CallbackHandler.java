/*
 * Adapts one ApiCallback to RxJava's Consumer and Action, so one object can be passed as an error,
 * subscribe or completion handler. The event code chooses what accept forwards, and run always
 * calls onEmpty.
 */
package app.client.repository;

import app.response.ApiCallback;

public final class CallbackHandler implements io.reactivex.functions.Consumer, io.reactivex.functions.Action {
   public final int event;
   public final ApiCallback listener;

   public CallbackHandler(ApiCallback listener, int event) {
      this.event = event;
      this.listener = listener;
   }

   @Override
   public final void accept(Object obj) {
      // Only event 2 treats the argument as a Disposable, for onStateChanged. Codes 0, 1 and every
      // other value cast it to Throwable for onError, so a non-Throwable there throws
      // ClassCastException.
      switch (this.event) {
         case 0:
            this.listener.onError((Throwable) obj);
            break;
         case 1:
            this.listener.onError((Throwable) obj);
            break;
         case 2:
            this.listener.onStateChanged((io.reactivex.disposables.Disposable) obj);
            break;
         default:
            this.listener.onError((Throwable) obj);
            break;
      }
   }

   @Override
   public final void run() {
      this.listener.onEmpty();
   }
}
