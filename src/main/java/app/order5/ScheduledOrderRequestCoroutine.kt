/*
 * Wraps one scheduled order submission as a suspendable object. invoke builds the shared
 * parameters through the repository and passes them, with the order fields, to the client API's
 * scheduleOrders. Holder-wrapped values are dereferenced only when invoke runs. The constructor
 * and argument list match ScheduledCalculationRequestCoroutine exactly; only the API method
 * differs.
 */
package app.order5

import android.content.Context
import app.model.Order
import app.model.Profile
import kotlin.jvm.internal.Ref
import java.util.TreeMap

/**
 * Two holder-free receiver values sit beside receiverNameHolder, and all three reach the API.
 */
internal class ScheduledOrderRequestCoroutine(
    private val repository: OrderRepositoryImpl,
    private val context: Context,
    private val request: Profile,
    private val params: TreeMap<String, String>,
    private val couponHolder: Ref.ObjectRef<String?>,
    private val userId: String,
    private val token: String,
    private val deviceId: String,
    private val appVersion: String,
    private val discountHolder: Ref.ObjectRef<String?>,
    private val pointsHolder: Ref.ObjectRef<String?>,
    private val taxHolder: Ref.ObjectRef<String?>,
    private val orderTypeHolder: Ref.ObjectRef<String?>,
    private val street: String,
    private val comment: String,
    private val receiverNameHolder: Ref.ObjectRef<String?>,
    private val receiverName: String?,
    private val receiverPhone: String?,
    private val postcode: String?,
    private val cityHolder: Ref.ObjectRef<String?>,
    private val province: String?,
    private val district: String,
    private val detailHolder: Ref.ObjectRef<String?>,
    private val landmarkHolder: Ref.ObjectRef<String?>,
    private val cartHolder: Order,
    private val selfPickup: Boolean,
    private val deliveryType: String,
    private val payHolder: Ref.ObjectRef<String?>,
    private val invoiceHolder: Ref.ObjectRef<String?>,
    private val invoiceTitle: String?,
    private val invoiceTax: String?
) {
    /**
     * Uses the repository as receiver for buildParams and clientApi, and returns scheduleOrders'
     * result as Any?.
     */
    suspend operator fun invoke(): Any? = with(repository) {
        // Parameters from context, profile and the given TreeMap are built before the call and
        // sent first.
        val builtParams = buildParams(context, request, params)
        // The city id is read from the profile. Self-pickup false sends null instead of "1", and
        // the argument after the invoice holder is always the constant "1".
        clientApi.scheduleOrders(
            builtParams,
            couponHolder.element,
            userId,
            token,
            request.cityId,
            deviceId,
            appVersion,
            discountHolder.element,
            pointsHolder.element,
            taxHolder.element,
            orderTypeHolder.element,
            street,
            comment,
            receiverNameHolder.element,
            receiverName,
            receiverPhone,
            postcode,
            cityHolder.element,
            province,
            district,
            detailHolder.element,
            landmarkHolder.element,
            cartHolder.promo,
            // Flags are sent as "1" when set
            if (selfPickup) "1" else null,
            deliveryType,
            payHolder.element,
            invoiceHolder.element,
            "1",
            invoiceTitle,
            invoiceTax
        )
    }
}
