/*
 * Applies a promo code picked in the dialog in two places. SetOrderPromoAction is launched with
 * the trimmed code on the cart presenter's IO dispatcher, and the cart shows its loading state.
 * The same code is then saved for the shop root activity's order and set on it before placing the
 * order.
 */
package shop.cart.async

import app.ui.promo.PromoCodeDialog
import com.calrinor.client.ui.shop.ShopRootActivity
import com.calrinor.client.ui.shop.cart.CartFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import moxy.presenterScope

class CartPromoApplier(val fragment: CartFragment) : PromoCodeDialog.PromoListener {
    override fun onPromoApplied(promoCode: String) {
        // Apply promo code in cart presenter
        val presenter = fragment.presenter
        val promo = promoCode.trim()
        presenter.presenterScope.launch(presenter.ioDispatcher, block = SetOrderPromoAction(presenter, promo, null) as suspend CoroutineScope.() -> Unit)
        fragment.setLoadingState(true)
        // This cast fails if the fragment's host is not a ShopRootActivity or the fragment is
        // detached.
        val clientActivity = fragment.activity as ShopRootActivity
        // Set promo code in main presenter
        val orderPromo = promoCode.trim()
        val shopPresenter = clientActivity.presenter
        val order = shopPresenter.order
        shopPresenter.orderRepository.savePromo(shopPresenter.order.id, orderPromo)
        order.promoCode = orderPromo
        (fragment.activity as ShopRootActivity).placeOrder("", true)
    }
}
