/*
 * Runs as a Kotlin coroutine body with no suspension points. For each start, create makes a fresh
 * instance carrying the same presenter and promo text, and invoke builds one and runs it with
 * Unit.
 */
package app.order.creation;

import com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter;

import app.model.Order;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

// Stores the promo code for the current order in the repository and on the order itself.
@DebugMetadata(
   c = "com.calrinor.client.ui.main.taxi.step_creation.fragment.order_creation.OrderCreationPresenter$setOrderPromo$1",
   f = "OrderCreationPresenter.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SetOrderPromoCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final OrderCreationPresenter presenter;
   public final String promo;

   public SetOrderPromoCoroutine(OrderCreationPresenter presenter, String promo, Continuation completion) {
      super(2, completion);
      this.presenter = presenter;
      this.promo = promo;
   }

   public final Continuation create(Object value, Continuation completion) {
      return (Continuation)(new SetOrderPromoCoroutine(this.presenter, this.promo, completion));
   }

   public final Object invoke(Object scope, Object completion) {
      return ((SetOrderPromoCoroutine)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   public final Object invokeSuspend(Object result) {
      // Rethrows a failed resume result, so neither the repository nor the order is changed in
      // that case.
      ResultKt.throwOnFailure(result);
      // The order is fetched before the save, and its promo field is set only after the repository
      // call returns.
      Order order = this.presenter.getOrder();
      String promoCode = this.promo;
      // The promo is saved under the id of the presenter's current order; if saving throws, the
      // order's promo field keeps its previous value.
      this.presenter.orderRepository.savePromo(this.presenter.getOrder().id, promoCode);
      order.promo = promoCode;
      return Unit.INSTANCE;
   }
}
