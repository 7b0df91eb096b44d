/*
 * Wraps one order price-preparation call as a suspendable object. Invoking it builds the shared
 * request parameters through the repository, then sends them with the captured order fields to the
 * client API's prepareOrder. Values held in Ref.ObjectRef holders are read through element only
 * when invoke runs. So any change made to a holder after construction, but before the call, is
 * what gets sent.
 */
package app.order5

import android.content.Context
import app.model.Order
import app.model.Profile
import kotlin.jvm.internal.Ref
import java.util.TreeMap

internal class OrderPriceRequestCoroutine(
    private val repository: OrderRepositoryImpl,
    private val context: Context,
    private val request: Profile,
    private val params: TreeMap<String, String>,
    private val userId: String,
    private val token: String,
    private val deviceId: String,
    private val appVersion: String,
    private val couponHolder: Ref.ObjectRef<String?>,
    private val discountHolder: Ref.ObjectRef<String?>,
    private val pointsHolder: Ref.ObjectRef<String?>,
    private val taxHolder: Ref.ObjectRef<String?>,
    private val street: String,
    private val comment: String,
    private val receiverName: String?,
    private val receiverPhone: String?,
    private val postcode: String?,
    private val city: String?,
    private val province: String?,
    private val district: String,
    private val detailAddress: String?,
    private val landmark: String?,
    private val shopId: String,
    private val cartHolder: Order,
    private val deliveryType: String,
    private val timeSlotHolder: Ref.ObjectRef<String?>,
    private val invoiceType: String,
    private val invoiceTitle: String?,
    private val invoiceTax: String?
) {
    /**
     * Runs with the repository as receiver, so buildParams and clientApi resolve on
     * OrderRepositoryImpl. The result is whatever prepareOrder returns, typed Any?.
     */
    suspend operator fun invoke(): Any? = with(repository) {
        // Built before the API call and passed as its first argument.
        val builtParams = buildParams(context, request, params)
        // The city id comes from the Profile, not the constructor, and the promo value is read
        // from the Order.
        clientApi.prepareOrder(
            builtParams,
            userId,
            token,
            deviceId,
            request.cityId,
            appVersion,
            couponHolder.element,
            discountHolder.element,
            pointsHolder.element,
            taxHolder.element,
            street,
            comment,
            receiverName,
            receiverPhone,
            postcode,
            city,
            province,
            district,
            detailAddress,
            landmark,
            shopId,
            cartHolder.promo,
            deliveryType,
            timeSlotHolder.element,
            invoiceType,
            invoiceTitle,
            invoiceTax
        )
    }
}
