/*
 * Models one worker's offer on an order as parsed from JSON, where the b_2 annotations bind
 * snake_case keys to camelCase properties, while distance, rating and ttl carry no annotation and
 * are matched by their own names.
 */
package com.calrinor.client.data.network.response.order.price_offering

import com.google.gson.annotations.SerializedName as b_2

data class OfferWorkerListResult(
    @b_2("offer_sec")
    val offerSec: Int? = null,
    @b_2("worker_second_name")
    val workerSecondName: String? = null,
    val distance: Int? = null,
    val rating: Double? = null,
    val ttl: Int? = null,
    @b_2("worker_callsign")
    val workerCallSign: Int,
    @b_2("worker_photo_url")
    val workerPhotoUrl: String? = null,
    @b_2("worker_name")
    val workerName: String? = null,
    @b_2("created_at")
    val createdAt: Int? = null,
    @b_2("order_price")
    val orderPrice: String? = null,
    @b_2("worker_response_uuid")
    val workerResponseUuid: String? = null,
    @b_2("remaining_time_sec")
    val remainingTimeSec: Int = 0,
    @b_2("worker_id")
    val workerId: String? = null,
    @b_2("worker_last_name")
    val workerLastName: String? = null,
    @b_2("car_info")
    val carInfo: String? = null,
    @b_2("time_to_client")
    val timeToClient: Int? = null
)
