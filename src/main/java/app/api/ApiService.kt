/*
 * Declares the Retrofit contract the client uses to reach its backend. Each method maps to one
 * relative endpoint path, sends its arguments as query parameters, url-encoded form fields or
 * multipart parts, and returns a parsed response type. Every method takes a header map first and a
 * current_time value, so callers must build both for each request. Methods either suspend and
 * return the body directly, throwing when the call fails, or return an RxJava Single that does
 * nothing until subscribed. Several endpoints are declared twice, once in each style, with
 * slightly different parameter lists.
 */
package app.api

import okhttp3.RequestBody as e0
import okhttp3.MultipartBody as x_2

import com.calrinor.client.data.network.response.ClientBalancesResponse
import com.calrinor.client.data.network.response.ClientHistoryAddressesResponse
import com.calrinor.client.data.network.response.ClientOwnAddressResponse
import com.calrinor.client.data.network.response.ClientProfileResponse
import com.calrinor.client.data.network.response.CostingOrderResponse
import com.calrinor.client.data.network.response.GetCarsResponse
import com.calrinor.client.data.network.response.PromoCodeResponse
import com.calrinor.client.data.network.response.SendSmsPasswordNewResponse
import com.calrinor.client.data.network.response.base.BaseResponse
import com.calrinor.client.data.network.response.boats.BoatsForOrderResponse
import com.calrinor.client.data.network.response.boats.GetBoatResponse
import com.calrinor.client.data.network.response.boats.GetDockResponse
import com.calrinor.client.data.network.response.cars.AccessibleCarsResponse
import com.calrinor.client.data.network.response.order.CreateOrderResponse
import com.calrinor.client.data.network.response.order.OrderInfoResponse
import com.calrinor.client.data.network.response.order.OrderListResponse
import com.calrinor.client.data.network.response.order.OrderRatingResponse
import com.calrinor.client.data.network.response.order.PrepareOrderResponse
import com.calrinor.client.data.network.response.order.RejectOrderResponse
import com.calrinor.client.data.network.response.order.UpdateOrderResponse
import com.calrinor.client.data.network.response.order.UpdateOrderResponseResult
import com.calrinor.client.data.network.response.order.WorkerTipsResponse
import com.calrinor.client.data.network.response.order.chat.OrderChatListResponse
import com.calrinor.client.data.network.response.order.chat.SendOrderChatMessageResponse
import com.calrinor.client.data.network.response.order.price_offering.OfferWorkerListResponse
import com.calrinor.client.data.network.response.order.price_offering.UpdateWorkerOfferResponse
import com.calrinor.client.data.network.response.order.price_offering.UpdateWorkerOfferResponseResult
import com.calrinor.client.data.network.response.order.schedule.CalculateScheduleResponse
import com.calrinor.client.data.network.response.profile.CardListResponse
import com.calrinor.client.data.network.response.profile.CheckBankCardResponse
import com.calrinor.client.data.network.response.profile.CreateCardResponse
import com.calrinor.client.data.network.response.profile.DeleteCardResponse
import com.calrinor.client.data.network.response.profile.DeleteProfileResponse
import com.calrinor.client.data.network.response.profile.GetRefillPersonalResponse
import com.calrinor.client.data.network.response.profile.UpdateProfileResponse
import com.calrinor.client.data.network.response.shop.GetProductOffersResponse
import com.calrinor.client.data.network.response.shop.ProviderItemResponse
import com.calrinor.client.data.network.response.shop.ProviderItemsResponse
import com.calrinor.client.data.network.response.shop.ProviderNewsListResponse
import com.calrinor.client.data.network.response.shop.ProviderNewsResponse
import com.calrinor.client.data.network.response.shop.ProviderSectionResponse
import com.calrinor.client.data.network.response.shop.ProvidersResponse
import com.calrinor.client.data.network.response.shop.SearchProductListResponse
import com.calrinor.client.data.network.response.shop.SetProductFavoriteResponse
import com.calrinor.client.data.network.response.shop.SpecializationResponse
import com.calrinor.client.data.network.response.tenant.CallbackToWorkerResponse
import com.calrinor.client.data.network.response.tenant.CompanyInfoResponse
import com.calrinor.client.data.network.response.tenant.DownloadLinksResponse
import com.calrinor.client.data.network.response.tenant.GetStoryListResponse
import com.calrinor.client.data.network.response.tenant.PingResponse
import com.calrinor.client.data.network.response.tenant.ReferralListResponse
import com.calrinor.client.data.network.response.tenant.SettingsResponse
import com.calrinor.client.data.network.response.tenant.TenantCityResult
import com.calrinor.client.data.network.response.tenant.UpdatePushTokenResponse
import com.calrinor.client.data.network.response.tenant.auth.SendPhoneResponse
import com.calrinor.client.data.network.response.tenant.bonuses.ActivateReferralSystemResponse
import com.calrinor.client.data.network.response.tenant.bonuses.ReferralSystemResponse
import com.calrinor.client.data.network.response.tenant.info_pages.AgreementPageResponse
import com.calrinor.client.data.network.response.tenant.info_pages.ConfidentialPageResponse
import com.calrinor.client.data.network.response.tenant.tariff.TariffListResponse
import com.calrinor.client.data.network.response.trip.AddClientToTripResponse
import com.calrinor.client.data.network.response.trip.RejectTripResponse
import com.calrinor.client.data.network.response.trip.TripInfoResponse
import com.calrinor.client.data.network.response.trip.TripsListResponse

import io.reactivex.Single as h_2

import retrofit2.http.Field as c_2
import retrofit2.http.FieldMap as d
import retrofit2.http.FormUrlEncoded as e_2
import retrofit2.http.GET as f_2
import retrofit2.http.HeaderMap as j_2
import retrofit2.http.Multipart as l_2
import retrofit2.http.POST as o_2
import retrofit2.http.Part as q_2
import retrofit2.http.Path as s_2
import retrofit2.http.Query as t_2

/**
 * Retrofit builds the implementation at runtime from these annotations. Apart from the multipart
 * profile update and the costing field map, every value is typed String, so callers format numbers
 * and flags themselves. For form and query parameters, a null argument is left out of the request
 * entirely, while an empty string is still sent as a key with an empty value. For example,
 * promo_code = null sends no promo_code at all, but promo_code = "" sends promo_code= with nothing
 * after it. Header maps are added as given, and their Kotlin type already rules out null keys or
 * values.
 */
interface ApiService {

    /**
     * Отправка номера телефона на сервер для получения пароля для авторизации.
     */
    @o_2("send_password")
    @e_2
    suspend fun sendPassword(
        @j_2 headers: Map<String, String>,
        @c_2("city_id") city: String,
        @c_2("current_time") currentTime: String,
        @c_2("phone") clientPhone: String,
        @c_2("service_push") servicePush: String?,
        @c_2("uuid") uuid: String?
    ): SendPhoneResponse

    /**
     * Подтверждение авторизации пользователя по полученному паролю.
     * @return SendSmsPasswordNewResponse
     */
    @o_2("accept_password")
    @e_2
    suspend fun acceptPassword(
        @j_2 headers: Map<String, String>,
        @c_2("city_id") cityId: String,
        @c_2("current_time") currentTime: String,
        @c_2("device_token") devicetoken: String,
        @c_2("password") password: String,
        @c_2("phone") phone: String,
        @c_2("referral_code") referralCode: String,
        @c_2("service_push") servicePush: String,
        @c_2("uuid") uuid: String
    ): SendSmsPasswordNewResponse

    /**
     * Reactive form of the card list query. The returned Single is cold, so each subscription
     * issues a fresh GET with client_id, current_time and phone in the query string. A non-2xx
     * status reaches the subscriber through onError rather than as a value.
     */
    @f_2("get_client_cards")
    fun getClientCards(
        @j_2 headers: Map<String, String>,
        @t_2("client_id") clientId: String,
        @t_2("current_time") currentTime: String,
        @t_2("phone") clientPhone: String
    ): h_2<CardListResponse>

    /**
     * Suspends until the profile body is parsed. A non-2xx status surfaces as an HttpException
     * thrown from the call, so callers need try/catch or runCatching around it.
     */
    @f_2("get_client_profile")
    suspend fun getClientProfile(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("phone") clientPhone: String
    ): ClientProfileResponse

    /**
     * update_external_data is optional. Passing null omits it from the query, so the request then
     * carries only city_id, current_time and phone.
     */
    @f_2("get_client_balance")
    suspend fun getClientBalance(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") city: String,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String,
        @t_2("update_external_data") update: String?
    ): ClientBalancesResponse

    /**
     * Looks up the promo code by client_id rather than by phone, unlike the profile and balance
     * queries above.
     */
    @f_2("get_active_promocode")
    suspend fun getActivePromoCode(
        @j_2 headers: Map<String, String>,
        @t_2("client_id") clientId: String,
        @t_2("current_time") currentTime: String
    ): PromoCodeResponse

    /**
     * Оформление заказа.
     * @param cityId ID города
     * @param currentTime Текущее время
     * @param clientPhone Номер телефона клиента
     * @param bonusPayment Оплатить бонусами
     */
    @e_2
    @o_2("create_order")
    suspend fun prepareOrder(
        @j_2 headers: Map<String, String>,
        @c_2("additional_options") additionalOptions: String?,
        @c_2("address") address: String,
        @c_2("bonus_payment") bonusPayment: String,
        @c_2("city_id") cityId: String,
        @c_2("client_id") clientId: String,
        @c_2("client_passenger_lastname") passengerLastName: String?,
        @c_2("client_passenger_name") passengerName: String?,
        @c_2("client_passenger_phone") passengerPhone: String?,
        @c_2("client_passenger_secondname") passengerSecondName: String?,
        @c_2("client_phone") clientPhone: String,
        @c_2("comment") comment: String?,
        @c_2("company_id") companyId: String?,
        @c_2("current_time") currentTime: String?,
        @c_2("delivery_info") delivery_info: String?,
        @c_2("device_token") deviceToken: String?,
        @c_2("except_car_models") exceptCarModels: String?,
        @c_2("need_route_line") needRouteLine: String?,
        @c_2("order_time") orderTime: String?,
        @c_2("pan") pan: String?,
        @c_2("pay_type") payType: String,
        @c_2("promo_code") promoCode: String?,
        @c_2("tariff_id") tariffId: String,
        @c_2("timeToOrder") timeToOrder: String?,
        @c_2("type_request") typeRequest: String,
        @c_2("unit_quantity") unitQuantity: String?,
        @c_2("uuid") uuid: String?
    ): PrepareOrderResponse

    /**
     * Single-returning twin of prepareOrder that posts the same create_order form. Here
     * current_time and uuid are non-null, so the caller must always supply both. The suspend form
     * lets either one drop out of the body when null.
     */
    @e_2
    @o_2("create_order")
    fun prepareOrderSync(
        @j_2 headers: Map<String, String>,
        @c_2("additional_options") additionalOptions: String?,
        @c_2("address") address: String,
        @c_2("bonus_payment") bonusPayment: String,
        @c_2("city_id") cityId: String,
        @c_2("client_id") clientId: String,
        @c_2("client_passenger_lastname") passengerLastName: String?,
        @c_2("client_passenger_name") passengerName: String?,
        @c_2("client_passenger_phone") passengerPhone: String?,
        @c_2("client_passenger_secondname") passengerSecondName: String?,
        @c_2("client_phone") clientPhone: String,
        @c_2("comment") comment: String?,
        @c_2("company_id") companyId: String?,
        @c_2("current_time") currentTime: String,
        @c_2("delivery_info") deliveryInfo: String?,
        @c_2("device_token") deviceToken: String?,
        @c_2("except_car_models") exceptCarModels: String?,
        @c_2("need_route_line") needRouteLine: String?,
        @c_2("order_time") orderTime: String?,
        @c_2("pan") pan: String?,
        @c_2("pay_type") payType: String,
        @c_2("promo_code") promoCode: String?,
        @c_2("tariff_id") tariffId: String,
        @c_2("timeToOrder") timeToOrder: String?,
        @c_2("type_request") typeRequest: String,
        @c_2("unit_quantity") unitQuantity: String?,
        @c_2("uuid") uuid: String
    ): h_2<PrepareOrderResponse>

    /**
     * Pages through provider items. page is required as a String (for example "1"). badge_id,
     * filter and search are dropped from the URL when null, so a null search sends no search key
     * at all.
     */
    @f_2("search_items")
    suspend fun searchProducts(
        @j_2 headers: Map<String, String>,
        @t_2("badge_id") badgeId: String?,
        @t_2("current_time") currentTime: String,
        @t_2("filter") filter: String?,
        @t_2("page") page: String,
        @t_2("provider_id") provider: String,
        @t_2("search") search: String?
    ): SearchProductListResponse

    /**
     * Reactive variant of the same search_items query. It sends no filter parameter and requires a
     * non-null search string. An empty search is still sent, as search= with no value.
     */
    @f_2("search_items")
    fun searchProductsSync(
        @j_2 headers: Map<String, String>,
        @t_2("badge_id") badgeId: String?,
        @t_2("current_time") currentTime: String,
        @t_2("page") page: String,
        @t_2("provider_id") provider: String,
        @t_2("search") search: String
    ): h_2<SearchProductListResponse>

    /**
     * All four query values are non-null, so offers are always requested for a concrete
     * address_id, city and provider together.
     */
    @f_2("get_product_offers")
    suspend fun getProductOffers(
        @j_2 headers: Map<String, String>,
        @t_2("address_id") addressId: String,
        @t_2("city_id") city: String,
        @t_2("current_time") currentTime: String,
        @t_2("provider_id") provider: String
    ): GetProductOffersResponse

    /**
     * Posts a form with client_id and current_time. phone is nullable, and when it is null the
     * form carries only those two fields.
     */
    @e_2
    @o_2("create_client_card")
    fun createClientCard(
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("current_time") currentTime: String,
        @c_2("phone") clientPhone: String?
    ): h_2<CreateCardResponse>

    /**
     * Unlike card creation, this form ties the check to an order_id. All four fields are non-null,
     * so none of them can drop out of the body.
     */
    @e_2
    @o_2("check_client_card")
    fun checkClientCard(
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("current_time") currentTime: String,
        @c_2("order_id") orderId: String,
        @c_2("phone") cardNumber: String
    ): h_2<CheckBankCardResponse>

    /**
     * The card to remove is identified by pan. The phone field is nullable and omitted when null,
     * which leaves client_id, current_time and pan.
     */
    @e_2
    @o_2("delete_client_card")
    fun deleteClientCard(
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("current_time") currentTime: String,
        @c_2("pan") pan: String,
        @c_2("phone") cardNumber: String?
    ): h_2<DeleteCardResponse>

    /**
     * Builds a long query string. The need_* flags, route_polyline and page are required. The date
     * range, page_size, status_group and time_type are optional filters that vanish from the URL
     * when null. For example, passing only startDate adds start_date without any end_date key.
     */
    @f_2("get_orders_list")
    suspend fun getOrdersList(
        @j_2 headers: Map<String, String>,
        @t_2("client_id") clientId: String,
        @t_2("client_phone") clientPhone: String,
        @t_2("current_time") currentTime: String,
        @t_2("end_date") endDate: String?,
        @t_2("need_car_photo") needCarPhoto: String,
        @t_2("need_driver_photo") needDriverPhoto: String,
        @t_2("need_route_line") needRouteLine: String,
        @t_2("page") page: String,
        @t_2("page_size") pageSize: String?,
        @t_2("route_polyline") routePolyline: String,
        @t_2("start_date") startDate: String?,
        @t_2("status_group") statusGroup: String?,
        @t_2("time_type") timeType: String?
    ): OrderListResponse

    /**
     * Sends its optional type filter under the bracketed key filter[type], not the plain type key
     * that getTripsList uses. A null value omits it.
     */
    @f_2("get_own_trips_list")
    fun getOwnTripsList(
        @j_2 headers: Map<String, String>,
        @t_2("client_id") clientId: String,
        @t_2("current_time") currentTime: String,
        @t_2("filter[type]") filterType: String?
    ): h_2<TripsListResponse>

    /**
     * Needs tenant_id in addition to client_id, unlike getOwnTripsList. The type value is optional
     * and disappears when null.
     */
    @f_2("get_trips_list")
    fun getTripsList(
        @j_2 headers: Map<String, String>,
        @t_2("client_id") clientId: String,
        @t_2("current_time") currentTime: String,
        @t_2("tenant_id") tenantId: String,
        @t_2("type") type: String?
    ): h_2<TripsListResponse>

    /**
     * Fetches a single trip by trip_id. All four query values are required, and the Single emits
     * either one parsed response or one error.
     */
    @f_2("get_trip_info")
    fun getTripInfo(
        @j_2 headers: Map<String, String>,
        @t_2("client_id") clientId: String,
        @t_2("current_time") currentTime: String,
        @t_2("tenant_id") tenantId: String,
        @t_2("trip_id") tripId: String
    ): h_2<TripInfoResponse>

    /**
     * client_data may be null and then drops out of the form, but taxi_client_data is non-null and
     * is always sent.
     */
    @e_2
    @o_2("add_trip_client")
    fun addClientToTrip(
        @j_2 headers: Map<String, String>,
        @c_2("client_data") clientData: String?,
        @c_2("client_id") clientId: String,
        @c_2("current_time") currentTime: String,
        @c_2("taxi_client_data") taxiClientData: String
    ): h_2<AddClientToTripResponse>

    /**
     * Posts the trip_id together with client_id. The Single must be subscribed for the rejection
     * to be sent at all, since building it performs no request.
     */
    @e_2
    @o_2("reject_trip")
    fun rejectTrip(
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("current_time") currentTime: String,
        @c_2("trip_id") tripId: String
    ): h_2<RejectTripResponse>

    /**
     * Only order_id is mandatory. The photo and route flags, and even current_time, are nullable,
     * so passing nulls sends a query containing order_id alone.
     */
    @f_2("get_order_info")
    fun getOrderInfo(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String?,
        @t_2("need_car_photo") needCarPhoto: String?,
        @t_2("need_driver_photo") needDriverPhoto: String?,
        @t_2("need_route_line") needRouteLine: String?,
        @t_2("order_id") orderId: String
    ): h_2<OrderInfoResponse>

    /**
     * Posts one chat message for an order. The text is form-encoded, so spaces and non-ASCII
     * characters are percent-encoded by Retrofit, not by the caller.
     */
    @e_2
    @o_2("send_order_message")
    suspend fun sendOrderMessage(
        @j_2 headers: Map<String, String>,
        @c_2("current_time") currentTime: String,
        @c_2("order_id") orderId: String,
        @c_2("text") text: String
    ): SendOrderChatMessageResponse

    /**
     * Reads the chat history page by page. page is a required String, so even the first request
     * passes an explicit page value.
     */
    @f_2("get_order_messages")
    suspend fun getOrderMessages(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("page") page: String,
        @t_2("order_id") orderId: String
    ): OrderChatListResponse

    /**
     * Every field is non-null, so a tip always carries its type and value together with the order
     * and client identity. Non-2xx responses arrive as a Single error.
     */
    @e_2
    @o_2("tip_for_worker")
    fun tipForWorker(
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("client_phone") clientPhone: String,
        @c_2("current_time") currentTime: String,
        @c_2("order_id") orderId: String,
        @c_2("type") type: String,
        @c_2("value") value: String
    ): h_2<WorkerTipsResponse>

    /**
     * grade and text are both optional. With both null, the form still posts current_time and
     * order_id, so the request body is never empty.
     */
    @e_2
    @o_2("send_response")
    fun sendOrderRating(
        @j_2 headers: Map<String, String>,
        @c_2("current_time") currentTime: String,
        @c_2("grade") grade: String?,
        @c_2("order_id") orderId: String,
        @c_2("text") text: String?
    ): h_2<OrderRatingResponse>

    /**
     * One of four methods that post to create_order. This Single form adds client_offered_price,
     * idempotent_key and require_prepayment over prepareOrder, and it sends order_time rather than
     * timetable_order_time. Nullable fields such as promo_code or pan disappear from the body when
     * null.
     */
    @e_2
    @o_2("create_order")
    fun createOrder(
        @j_2 headers: Map<String, String>,
        @c_2("additional_options") additionalOptions: String?,
        @c_2("address") address: String,
        @c_2("bonus_payment") bonusPayment: String?,
        @c_2("city_id") cityId: String,
        @c_2("client_id") clientId: String,
        @c_2("client_offered_price") offeredPrice: String?,
        @c_2("client_passenger_lastname") passengerLastName: String?,
        @c_2("client_passenger_name") passengerName: String?,
        @c_2("client_passenger_phone") passengerPhone: String?,
        @c_2("client_passenger_secondname") passengerSecondName: String?,
        @c_2("client_phone") clientPhone: String,
        @c_2("comment") comment: String?,
        @c_2("company_id") companyId: String?,
        @c_2("current_time") currentTime: String,
        @c_2("delivery_info") deliveryInfo: String?,
        @c_2("device_token") deviceToken: String?,
        @c_2("except_car_models") exceptCarModels: String?,
        @c_2("idempotent_key") idempotentKey: String?,
        @c_2("need_route_line") needRouteLine: String?,
        @c_2("order_time") orderTime: String?,
        @c_2("pan") pan: String?,
        @c_2("pay_type") payType: String,
        @c_2("promo_code") promoCode: String?,
        @c_2("require_prepayment") requirePrepayment: String?,
        @c_2("tariff_id") tariffId: String,
        @c_2("timeToOrder") timeToOrder: String?,
        @c_2("type_request") typeRequest: String,
        @c_2("unit_quantity") unitQuantity: String?,
        @c_2("uuid") uuid: String
    ): h_2<CreateOrderResponse>

    /**
     * Suspend form of create_order used by the order screens' coroutines: it sends the timetable
     * (timetable_order_time) in place of order_time.
     */
    @e_2
    @o_2("create_order")
    suspend fun createOrderAsync(
        @j_2 headers: Map<String, String>,
        @c_2("additional_options") additionalOptions: String?,
        @c_2("address") address: String,
        @c_2("bonus_payment") bonusPayment: String?,
        @c_2("city_id") cityId: String,
        @c_2("client_id") clientId: String,
        @c_2("client_offered_price") offeredPrice: String?,
        @c_2("client_passenger_lastname") passengerLastName: String?,
        @c_2("client_passenger_name") passengerName: String?,
        @c_2("client_passenger_phone") passengerPhone: String?,
        @c_2("client_passenger_secondname") passengerSecondName: String?,
        @c_2("client_phone") clientPhone: String,
        @c_2("comment") comment: String?,
        @c_2("company_id") companyId: String?,
        @c_2("current_time") currentTime: String,
        @c_2("delivery_info") deliveryInfo: String?,
        @c_2("device_token") deviceToken: String?,
        @c_2("except_car_models") exceptCarModels: String?,
        @c_2("idempotent_key") idempotentKey: String?,
        @c_2("need_route_line") needRouteLine: String?,
        @c_2("pan") pan: String?,
        @c_2("pay_type") payType: String,
        @c_2("promo_code") promoCode: String?,
        @c_2("require_prepayment") requirePrepayment: String?,
        @c_2("tariff_id") tariffId: String,
        @c_2("timetable_order_time") timetableOrderTime: String?,
        @c_2("timeToOrder") timeToOrder: String?,
        @c_2("type_request") typeRequest: String,
        @c_2("unit_quantity") unitQuantity: String?,
        @c_2("uuid") uuid: String
    ): CreateOrderResponse

    /**
     * Changes an existing order's address and payment. client_offered_price, company_id and pan
     * are dropped from the form when null, while payment and phone are always sent.
     */
    @e_2
    @o_2("update_order")
    fun updateOrder(
        @j_2 headers: Map<String, String>,
        @c_2("address") address: String,
        @c_2("client_offered_price") offeredPrice: String?,
        @c_2("company_id") companyId: String?,
        @c_2("current_time") currentTime: String,
        @c_2("order_id") orderId: String,
        @c_2("pan") pan: String?,
        @c_2("payment") payment: String,
        @c_2("phone") phone: String
    ): h_2<UpdateOrderResponse>

    /**
     * Although it changes a response's status, this is a GET. Both status and worker_response_uuid
     * therefore travel in the query string and appear in the request URL.
     */
    @f_2("update_order_offer_response")
    fun updateOrderOfferResponse(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("order_id") orderId: String,
        @t_2("phone") phone: String,
        @t_2("status") status: String,
        @t_2("worker_response_uuid") responseUuid: String
    ): h_2<UpdateWorkerOfferResponse>

    /**
     * Fetches worker responses for one order_id. Subscribing again re-issues the request, so
     * polling needs either a repeat operator or a new subscription for each round.
     */
    @f_2("offer_order_worker_responses")
    fun offerOrderWorkerResponses(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("order_id") orderId: String
    ): h_2<OfferWorkerListResponse>

    /**
     * Reads a result keyed by request_id rather than order_id. Like its neighbours, it is a GET
     * whose Single emits exactly one response or one error.
     */
    @f_2("update_order_offer_response_result")
    fun updateOrderOfferResponseResult(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String,
        @t_2("request_id") requestId: String
    ): h_2<UpdateWorkerOfferResponseResult>

    /**
     * Reads the update outcome by update_id. phone is required here too, so the caller must still
     * have it at hand.
     */
    @f_2("update_order_result")
    fun updateOrderResult(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String,
        @t_2("update_id") updateId: String
    ): h_2<UpdateOrderResponseResult>

    /**
     * tariffId is a field map: each map entry becomes its own form field under the caller's key.
     * One call can therefore carry one tariff field, several, or none if the map is empty. A null
     * key or value in the map makes Retrofit throw. additional_options and need_route_line are
     * required here, unlike in the create_order forms.
     */
    @e_2
    @o_2("costing_order")
    suspend fun costingOrder(
        @j_2 headers: Map<String, String>,
        @c_2("additional_options") additionalOptions: String,
        @c_2("address") address: String,
        @c_2("bonus_payment") bonusPayment: String?,
        @c_2("city_id") city: String,
        @c_2("current_time") currentTime: String,
        @c_2("need_route_line") needRouteLine: String,
        @c_2("order_time") orderTime: String?,
        @c_2("phone") phone: String?,
        @d tariffId: Map<String, String>,
        @c_2("uuid") uuid: String
    ): CostingOrderResponse

    /**
     * Takes exactly the same field set as createOrderAsync, but every parameter is nullable. Any
     * value left null is simply omitted from the schedule_calculation form.
     */
    @e_2
    @o_2("schedule_calculation")
    suspend fun calculateSchedule(
        @j_2 headers: Map<String, String>,
        @c_2("additional_options") additionalOptions: String?,
        @c_2("address") address: String?,
        @c_2("bonus_payment") bonusPayment: String?,
        @c_2("city_id") cityId: String?,
        @c_2("client_id") clientId: String?,
        @c_2("client_offered_price") offeredPrice: String?,
        @c_2("client_passenger_lastname") passengerLastName: String?,
        @c_2("client_passenger_name") passengerName: String?,
        @c_2("client_passenger_phone") passengerPhone: String?,
        @c_2("client_passenger_secondname") passengerSecondName: String?,
        @c_2("client_phone") clientPhone: String?,
        @c_2("comment") comment: String?,
        @c_2("company_id") companyId: String?,
        @c_2("current_time") currentTime: String?,
        @c_2("delivery_info") deliveryInfo: String?,
        @c_2("device_token") deviceToken: String?,
        @c_2("except_car_models") exceptCarModels: String?,
        @c_2("idempotent_key") idempotentKey: String?,
        @c_2("need_route_line") needRouteLine: String?,
        @c_2("pan") pan: String?,
        @c_2("pay_type") payType: String?,
        @c_2("promo_code") promoCode: String?,
        @c_2("require_prepayment") requirePrepayment: String?,
        @c_2("tariff_id") tariffId: String?,
        @c_2("timetable_order_time") timetableOrderTime: String?,
        @c_2("timeToOrder") timeToOrder: String?,
        @c_2("type_request") typeRequest: String?,
        @c_2("unit_quantity") unitQuantity: String?,
        @c_2("uuid") uuid: String?
    ): CalculateScheduleResponse

    /**
     * Posts the identical field set to schedule_orders and parses only the generic base response.
     * calculateSchedule, by contrast, parses a CalculateScheduleResponse for the same inputs.
     */
    @e_2
    @o_2("schedule_orders")
    suspend fun scheduleOrders(
        @j_2 headers: Map<String, String>,
        @c_2("additional_options") additionalOptions: String?,
        @c_2("address") address: String?,
        @c_2("bonus_payment") bonusPayment: String?,
        @c_2("city_id") cityId: String?,
        @c_2("client_id") clientId: String?,
        @c_2("client_offered_price") offeredPrice: String?,
        @c_2("client_passenger_lastname") passengerLastName: String?,
        @c_2("client_passenger_name") passengerName: String?,
        @c_2("client_passenger_phone") passengerPhone: String?,
        @c_2("client_passenger_secondname") passengerSecondName: String?,
        @c_2("client_phone") clientPhone: String?,
        @c_2("comment") comment: String?,
        @c_2("company_id") companyId: String?,
        @c_2("current_time") currentTime: String?,
        @c_2("delivery_info") deliveryInfo: String?,
        @c_2("device_token") deviceToken: String?,
        @c_2("except_car_models") exceptCarModels: String?,
        @c_2("idempotent_key") idempotentKey: String?,
        @c_2("need_route_line") needRouteLine: String?,
        @c_2("pan") pan: String?,
        @c_2("pay_type") payType: String?,
        @c_2("promo_code") promoCode: String?,
        @c_2("require_prepayment") requirePrepayment: String?,
        @c_2("tariff_id") tariffId: String?,
        @c_2("timetable_order_time") timetableOrderTime: String?,
        @c_2("timeToOrder") timeToOrder: String?,
        @c_2("type_request") typeRequest: String?,
        @c_2("unit_quantity") unitQuantity: String?,
        @c_2("uuid") uuid: String?
    ): BaseResponse

    /**
     * Posts the order_id with a required status_id. comment is optional and is omitted from the
     * form when null.
     */
    @e_2
    @o_2("reject_order")
    fun rejectOrder(
        @j_2 headers: Map<String, String>,
        @c_2("comment") comment: String?,
        @c_2("current_time") currentTime: String,
        @c_2("order_id") orderId: String,
        @c_2("status_id") statusId: String
    ): h_2<RejectOrderResponse>

    /**
     * Although it returns a link, this is a form POST. sum is a String, so the caller formats the
     * amount (for example "500") before the call.
     */
    @e_2
    @o_2("get_refill_link")
    suspend fun getRefillLink(
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("current_time") currentTime: String,
        @c_2("sum") sum: String
    ): GetRefillPersonalResponse

    /**
     * Needs only headers and current_time, so it can run before any city, client or phone value is
     * available.
     */
    @f_2("settings")
    suspend fun getSettings(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String
    ): SettingsResponse

    /**
     * Has the same minimal shape as getSettings. As a suspend call, an unreachable server shows up
     * as a thrown IOException rather than as a response.
     */
    @f_2("ping")
    suspend fun ping(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String
    ): PingResponse

    /**
     * Searches around from_lat and from_lon. Coordinates are Strings, so their decimal formatting
     * is up to the caller. Optional filters such as radius, payment and worker_position are
     * dropped when null.
     */
    @f_2("get_cars")
    suspend fun getCars(
        @j_2 headers: Map<String, String>,
        @t_2("additional_options") additionalOptions: String?,
        @t_2("car_class_id") carClassId: String,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("except_car_models") exceptCarModels: String?,
        @t_2("from_lat") fromLat: String,
        @t_2("from_lon") fromLon: String,
        @t_2("payment") payment: String?,
        @t_2("radius") radius: String?,
        @t_2("worker_position") workerPosition: String?
    ): GetCarsResponse

    /**
     * lat, lon and tariff_id are required, while car_class_id and current_time are nullable. This
     * is one of the few calls whose current_time can drop out of the query.
     */
    @f_2("get_boats_for_order")
    suspend fun getBoatsForOrder(
        @j_2 headers: Map<String, String>,
        @t_2("car_class_id") carClassId: String?,
        @t_2("current_time") currentTime: String?,
        @t_2("lat") lat: String,
        @t_2("lon") lon: String,
        @t_2("tariff_id") tariffId: String
    ): BoatsForOrderResponse

    /**
     * Requests one boat for a given date. All values are required, and the date string is passed
     * through unchanged in whatever format the caller builds.
     */
    @f_2("get_boat")
    fun getBoat(
        @j_2 headers: Map<String, String>,
        @t_2("boat_id") boatId: String,
        @t_2("client_id") clientId: String,
        @t_2("current_time") currentTime: String,
        @t_2("date") date: String
    ): h_2<GetBoatResponse>

    /**
     * Posts the like flag with an order_id form field, and returns only the generic base response.
     */
    @e_2
    @o_2("like_worker")
    suspend fun likeWorker(
        @j_2 headers: Map<String, String>,
        @c_2("current_time") currentTime: String,
        @c_2("like") like: String,
        @c_2("order_id") workerId: String
    ): BaseResponse

    /**
     * Posts referral_id with the phone. Building the Single sends nothing; the POST happens on
     * subscription.
     */
    @e_2
    @o_2("activate_referral_system")
    fun activateReferralSystem(
        @j_2 headers: Map<String, String>,
        @c_2("current_time") currentTime: String,
        @c_2("phone") phone: String,
        @c_2("referral_id") referralId: String
    ): h_2<ActivateReferralSystemResponse>

    /**
     * Sends the entered code under the form key code. All three fields are required.
     */
    @e_2
    @o_2("activate_referral_system_code")
    fun activateReferralSystemCode(
        @j_2 headers: Map<String, String>,
        @c_2("code") promo: String,
        @c_2("current_time") currentTime: String,
        @c_2("phone") phone: String
    ): h_2<ReferralSystemResponse>

    /**
     * Fetches the referral system list for a phone as a cold Single, so each subscriber triggers
     * its own GET.
     */
    @f_2("get_referral_system_list")
    fun getReferralSystemList(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String
    ): h_2<ReferralListResponse>

    /**
     * Pages news by city with a required type value. Unlike getNewsItem, no identifier appears in
     * the path.
     */
    @f_2("get_news")
    suspend fun getNewsList(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("page") page: String,
        @t_2("type") type: String
    ): ProviderNewsListResponse

    /**
     * news_id replaces {id} in the path. Retrofit URL-encodes it, so a slash inside the id becomes
     * %2F instead of adding a path segment. city_id and current_time still go in the query string.
     */
    @f_2("get_news/{id}")
    fun getNewsItem(
        @j_2 headers: Map<String, String>,
        @s_2("id") news_id: String,
        @t_2("city_id") city: String,
        @t_2("current_time") currentTime: String
    ): h_2<ProviderNewsResponse>

    /**
     * Both query values are nullable. With a null dock_id, the request carries no dock identifier
     * at all.
     */
    @f_2("get_dock")
    suspend fun getDock(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String?,
        @t_2("dock_id") dockId: String?
    ): GetDockResponse

    /**
     * Returns the story list for a city. As a suspend call, it has to be invoked from a coroutine.
     */
    @f_2("get_story_list")
    suspend fun getStoryList(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String
    ): GetStoryListResponse

    /**
     * Suspend counterpart of getProviders, with an extra badge_id filter and a nullable page. Each
     * null filter is omitted, so passing only cityId and currentTime sends just city_id and
     * current_time.
     */
    @f_2("get_providers")
    suspend fun getProvidersFiltered(
        @j_2 headers: Map<String, String>,
        @t_2("badge_id") badgeId: String?,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("page") page: String?,
        @t_2("provider_id") providerId: String?,
        @t_2("specialization_id") specializationId: String?,
        @t_2("tariff_id") tariffId: String?
    ): ProvidersResponse

    /**
     * Requires page, whereas the suspend variant lets it drop out. The provider, specialization
     * and tariff filters are optional.
     */
    @f_2("get_providers")
    fun getProviders(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("page") page: String,
        @t_2("provider_id") providerId: String?,
        @t_2("specialization_id") specializationId: String?,
        @t_2("tariff_id") tariffId: String?
    ): h_2<ProvidersResponse>

    /**
     * provider_id is required. The optional type is added to the query only when non-null.
     */
    @f_2("get_provider_sections")
    suspend fun getProviderSections(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("provider_id") providerId: String,
        @t_2("type") type: String?
    ): ProviderSectionResponse

    /**
     * Both provider_id and section_id are nullable. A caller may send either one, both, or, with
     * both null, neither.
     */
    @f_2("get_provider_items")
    suspend fun getProviderItems(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("provider_id") providerId: String?,
        @t_2("section_id") sectionId: String?
    ): ProviderItemsResponse

    /**
     * Fetches one item by item_id. The client_id is sent alongside it on every request.
     */
    @f_2("get_item")
    suspend fun getProviderItem(
        @j_2 headers: Map<String, String>,
        @t_2("client_id") clientId: String,
        @t_2("current_time") currentTime: String,
        @t_2("item_id") itemId: String
    ): ProviderItemResponse

    /**
     * Pages specializations by city. page is a required String.
     */
    @f_2("get_specializations")
    suspend fun getSpecializations(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("page") page: String
    ): SpecializationResponse

    /**
     * Declares the same GET path and the same query keys as getSpecializations, so both methods
     * issue identical requests for identical arguments.
     */
    @f_2("get_specializations")
    suspend fun getSpecializationPage(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("page") page: String
    ): SpecializationResponse

    /**
     * is_favorite is a String flag, so the caller chooses its textual form. All five fields are
     * required.
     */
    @e_2
    @o_2("set_product_favorite")
    suspend fun setProductFavorite(
        @j_2 headers: Map<String, String>,
        @c_2("city_id") cityId: String,
        @c_2("client_id") clientId: String,
        @c_2("current_time") currentTime: String,
        @c_2("is_favorite") isFavorite: String,
        @c_2("item_id") itemId: String
    ): SetProductFavoriteResponse

    /**
     * Reuses the offers response type for the favourite list. All six query values, including
     * address_id and page, are required.
     */
    @f_2("get_favorite_product_list")
    suspend fun getFavoriteProductList(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("address_id") addressId: String,
        @t_2("city_id") cityId: String,
        @t_2("client_id") clientId: String,
        @t_2("provider_id") providerId: String,
        @t_2("page") page: String
    ): GetProductOffersResponse

    /**
     * Single form of get_client_own_addresses. It sends exactly the same query string as the
     * suspend method below.
     */
    @f_2("get_client_own_addresses")
    fun getClientOwnAddressesSync(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String
    ): h_2<ClientOwnAddressResponse>

    /**
     * Suspend form of the same address query. It fits coroutine callers, while the Single form
     * fits Rx chains.
     */
    @f_2("get_client_own_addresses")
    suspend fun getClientOwnAddresses(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String
    ): ClientOwnAddressResponse

    /**
     * Unlike the own-address query, history is scoped by city_id as well as by phone.
     */
    @f_2("get_client_history_address")
    suspend fun getClientHistoryAddresses(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String
    ): ClientHistoryAddressesResponse

    /**
     * Every address field is non-null, so missing parts such as apt or floor must be passed as
     * empty strings. These are sent as empty form values rather than being omitted.
     */
    @e_2
    @o_2("create_client_own_address")
    suspend fun createClientOwnAddress(
        @j_2 headers: Map<String, String>,
        @c_2("apt") apt: String,
        @c_2("city") city: String,
        @c_2("comment") comment: String,
        @c_2("current_time") currentTime: String,
        @c_2("floor") floor: String,
        @c_2("house") house: String,
        @c_2("housing") housing: String,
        @c_2("intercom") intercom: String,
        @c_2("label") label: String,
        @c_2("lat") lat: String,
        @c_2("lon") lon: String,
        @c_2("phone") phone: String,
        @c_2("porch") porch: String,
        @c_2("street") street: String,
        @c_2("type") type: String
    ): BaseResponse

    /**
     * Takes the same field set as createClientOwnAddress, plus the id of the address being
     * changed. The full address is resent, not only the fields that changed.
     */
    @e_2
    @o_2("update_client_own_address")
    suspend fun updateClientOwnAddress(
        @j_2 headers: Map<String, String>,
        @c_2("apt") apt: String,
        @c_2("city") city: String,
        @c_2("comment") comment: String,
        @c_2("current_time") currentTime: String,
        @c_2("floor") floor: String,
        @c_2("house") house: String,
        @c_2("housing") housing: String,
        @c_2("id") addressId: String,
        @c_2("intercom") intercom: String,
        @c_2("label") label: String,
        @c_2("lat") lat: String,
        @c_2("lon") lon: String,
        @c_2("phone") phone: String,
        @c_2("porch") porch: String,
        @c_2("street") street: String,
        @c_2("type") type: String
    ): BaseResponse

    /**
     * Removes one address by its id, with the phone sent alongside.
     */
    @e_2
    @o_2("delete_client_own_address")
    suspend fun deleteClientOwnAddress(
        @j_2 headers: Map<String, String>,
        @c_2("current_time") currentTime: String,
        @c_2("id") id: String,
        @c_2("phone") phone: String
    ): BaseResponse

    /**
     * Registers the push token with device_name, service_push and uuid. All six fields are
     * required, so none can be left out.
     */
    @e_2
    @o_2("update_push_token")
    suspend fun updatePushToken(
        @j_2 headers: Map<String, String>,
        @c_2("city_id") cityId: String,
        @c_2("current_time") currentTime: String,
        @c_2("device_name") deviceName: String,
        @c_2("push_token") pushToken: String,
        @c_2("service_push") servicePush: String,
        @c_2("uuid") uuidValue: String
    ): UpdatePushTokenResponse

    /**
     * Form-encoded profile update. corp_address, corp_inn and corp_name are nullable and omitted
     * when null. The personal fields, and both old_phone and new_phone, are always sent.
     */
    @e_2
    @o_2("update_client_profile")
    suspend fun updateClientProfile(
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("corp_address") corpAddress: String?,
        @c_2("corp_inn") corpInn: String?,
        @c_2("corp_name") corpName: String?,
        @c_2("current_time") currentTime: String,
        @c_2("email") email: String,
        @c_2("name") name: String,
        @c_2("new_phone") newPhone: String,
        @c_2("old_phone") oldPhone: String,
        @c_2("passport_number") passportNumber: String,
        @c_2("surname") surname: String
    ): UpdateProfileResponse

    /**
     * Multipart form of the same endpoint. Each named RequestBody becomes a form-data part under
     * that name. The photo part carries its own name and headers, and Retrofit skips it when null,
     * so the profile can be updated without uploading an image.
     */
    @l_2
    @o_2("update_client_profile")
    suspend fun updateClientProfileMultipart(
        @j_2 headers: Map<String, String>,
        @q_2("birthday") birthday: e0,
        @q_2("client_id") clientId: e0,
        @q_2("current_time") currentTime: e0,
        @q_2("email") email: e0,
        @q_2("name") name: e0,
        @q_2("new_phone") newPhone: e0,
        @q_2("old_phone") oldPhone: e0,
        @q_2 photo: x_2.Part?,
        @q_2("patronymic") patronymic: e0,
        @q_2("surname") surname: e0
    ): UpdateProfileResponse

    /**
     * Posts only client_id and current_time, and parses a response type specific to profile
     * deletion.
     */
    @e_2
    @o_2("delete_client_profile")
    suspend fun deleteClientProfile(
        @j_2 headers: Map<String, String>,
        @c_2("client_id") clientId: String,
        @c_2("current_time") currentTime: String
    ): DeleteProfileResponse

    /**
     * Needs only headers and current_time. The Single emits one parsed response or one error.
     */
    @f_2("get_download_links")
    fun getDownloadLinks(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String
    ): h_2<DownloadLinksResponse>

    /**
     * Fetches the confidential page with the same minimal query as getDownloadLinks.
     */
    @f_2("get_confidential_page")
    fun getConfidentialPage(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String
    ): h_2<ConfidentialPageResponse>

    /**
     * Fetches the agreement page, with the same query shape as the confidential page call.
     */
    @f_2("get_agreement_page")
    fun getAgreementPage(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String
    ): h_2<AgreementPageResponse>

    /**
     * Maps the get_info_page endpoint to a CompanyInfoResponse. The method name differs from the
     * path, so search by the path when tracing this call.
     */
    @f_2("get_info_page")
    fun getCompanyInfo(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String
    ): h_2<CompanyInfoResponse>

    /**
     * Although named as an action, this is a GET that passes the order_id in the query string.
     */
    @f_2("callback_to_worker")
    fun callbackToWorker(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("order_id") orderId: String
    ): h_2<CallbackToWorkerResponse>

    /**
     * Needs no city or phone, so it can run before the city-scoped calls have a city_id to send.
     */
    @f_2("get_tenant_city_list")
    suspend fun getTenantCityList(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String
    ): TenantCityResult

    /**
     * Single form of get_tariffs_list. fetchTariffsList below sends the same three query values as
     * a suspend call.
     */
    @f_2("get_tariffs_list")
    fun getTariffsList(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String
    ): h_2<TariffListResponse>

    /**
     * Suspend twin of getTariffsList. A failing call throws at the call site instead of emitting
     * an error.
     */
    @f_2("get_tariffs_list")
    suspend fun fetchTariffsList(
        @j_2 headers: Map<String, String>,
        @t_2("city_id") cityId: String,
        @t_2("current_time") currentTime: String,
        @t_2("phone") phone: String
    ): TariffListResponse

    /**
     * Получение доступных моделей машин для тарифа.
     * @param currentTime Текущее время
     * @param tariffId Идентификатор тарифа
     */
    @f_2("get_accessible_car_models")
    fun getAccessibleCarModels(
        @j_2 headers: Map<String, String>,
        @t_2("current_time") currentTime: String,
        @t_2("tariff_id") tariffId: String
    ): h_2<AccessibleCarsResponse>
}
