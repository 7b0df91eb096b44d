/*
 * One client's booking on a trip, with its payment state, passenger names, chosen tariff, seats,
 * options, comment and the segment travelled.
 */
package com.calrinor.client.data.network.response.trip

import com.google.gson.annotations.SerializedName as b_2

class ClientInfo {
    /**
     * It has no annotation, so it binds to the JSON key "options" and keeps the empty list when
     * that key is absent.
     */
    val options: List<TripOptionsItem> = listOf()

    @b_2("payment")
    val payment: String? = null

    /**
     * Typed Any?, so it holds whatever JSON value arrives, whether a string, a number or an
     * object.
     */
    @b_2("passenger")
    val passenger: Any? = null

    @b_2("passenger_second_name")
    val passengerSecondName: Any? = null

    @b_2("passenger_last_name")
    val passengerLastName: Any? = null

    @b_2("payment_status")
    val paymentStatus: String? = null

    @b_2("passenger_name")
    val passengerName: Any? = null

    @b_2("tariff")
    val tariff: SegmentTariffItem? = null

    @b_2("seats")
    val seats: String? = null

    @b_2("passenger_tariff_name")
    val tariffName: String? = null

    @b_2("passenger_segment_tariff_id")
    val segmentTariffId: String? = null

    @b_2("passenger_tariff_id")
    val tariffId: String? = null

    /**
     * Reading it before a value is set throws, so the reply must carry "segment".
     */
    @b_2("segment")
    lateinit var segment: ClientSegment

    val comment: String? = null

}
