/*
 * Holds one order's details as read from a JSON response, with nested objects for addresses, cart,
 * client, payment, route, car and cost breakdown. The SerializedName annotation, imported as b_2,
 * ties each snake_case JSON key to its camelCase property, and unannotated properties match by
 * their own name.
 */
package com.calrinor.client.data.network.response.order

import app.order3.OrderCostDetails
import com.google.gson.annotations.SerializedName as b_2

/**
 * Most properties are nullable, so a missing or null key gives null. address, timeOffset and
 * waitingPrepayment are non-null, and five status and time fields have defaults for construction
 * in Kotlin code. Prices and costs are strings.
 */
data class OrderInfo(
    @b_2("order_id") val orderId: Int?,
    @b_2("order_number") val orderNumber: String?,
    @b_2("city_id") val cityId: Int?,
    val address: List<AddressItem?>,
    val cart: Cart?,
    val client: ClientResponse?,
    val payment: Payment?,
    val rating: Int?,
    val settings: OrderSettings?,
    val tariff: TariffResponse?,
    @b_2("client_company") val clientCompany: Any?,
    @b_2("time_offset") val timeOffset: Int,
    @b_2("status_id") val statusId: Int? = null,
    @b_2("status_group") val statusGroup: String = "",
    @b_2("waiting_prepayment") val waitingPrepayment: Int,
    @b_2("status_name") val statusName: String? = null,
    @b_2("status_description") val statusDescription: String? = null,
    @b_2("route_info") val routeInfo: RouteInfo?,
    @b_2("predv_price") val predvPrice: String?,
    @b_2("realtime_price") val realtimePrice: String?,
    @b_2("order_time") val orderTime: Int = 0,
    @b_2("finish_time") val finishTime: Long?,
    @b_2("summary_cost") val summaryCost: String?,
    @b_2("car_data") val carData: CarData?,
    @b_2("order_type") val orderType: String?,
    @b_2("client_offered_price") val offeredPrice: String?,
    @b_2("order_report_link") val orderReportLink: String?,
    @b_2("detail_cost_info") val detailCostInfo: OrderCostDetails?,
    @b_2("current_order_fine") val currentOrderFine: String?,
    @b_2("additional_options") val options: List<AdditionalOptions?>?,
    @b_2("status_list") val statusList: List<StatusListItem?>?,
    @b_2("payment_link") val paymentLink: String?,
)
