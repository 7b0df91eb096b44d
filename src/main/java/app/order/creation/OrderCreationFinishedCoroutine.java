/*
 * Runs as a Kotlin coroutine body with no suspension points, so its work finishes in a single
 * invokeSuspend pass. For each start, create builds a new instance bound to the same presenter,
 * and invoke builds one and runs it with Unit.
 */
package app.order.creation;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Clears the presenter's services and reports the successful order creation to the view.
@DebugMetadata(
   c = "com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter$orderCreationFinished$3",
   f = "OrderCreationPresenter.kt",
   l = {},
   m = "invokeSuspend"
)
public final class OrderCreationFinishedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final OrderCreationPresenter presenter;

   public OrderCreationFinishedCoroutine(OrderCreationPresenter presenter, Continuation completion) {
      // The arity of 2 matches Function2, which takes the coroutine scope and the continuation.
      super(2, completion);
      this.presenter = presenter;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new OrderCreationFinishedCoroutine(this.presenter, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((OrderCreationFinishedCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // Rethrows if the coroutine was resumed with a failure, so neither step below runs in that
      // case.
      ResultKt.throwOnFailure(result);
      // Services are cleared first, so by the time the view is told of success, the presenter's
      // services are already cleared.
      this.presenter.clearServices();
      this.presenter.getViewState().showSucceedCreation();
      return Unit.INSTANCE;
   }
}
