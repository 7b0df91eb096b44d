/*
 * Holds one tariff record from a network response, which Gson fills from JSON. The SerializedName
 * annotation, imported under the alias b_2, binds each snake_case JSON key to a camelCase
 * property. Properties without it, such as city, description, type, companies, logo and track,
 * match keys by their own names.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson can
 * use. Keys absent from the JSON then keep these defaults: minPreOrderTime stays "0.00" and
 * additionalOptions stays empty. isPrepaymentRequired and isBonus are carried as Int, not Boolean.
 */
data class TariffResponse(
    @b_2("tariff_id")
    val tariffId: String = "",
    @b_2("tariff_link")
    val tariffLink: String? = null,
    @b_2("tariff_link_url")
    val tariffLinkUrl: String? = null,
    @b_2("delivery_calculation_type")
    val deliveryCalculationType: String? = null,
    @b_2("require_prepayment")
    val isPrepaymentRequired: Int? = null,
    val city: TariffArea? = null,
    @b_2("logo_thumb")
    val logoThumb: String? = null,
    @b_2("tariff_name")
    val tariffName: String? = null,
    @b_2("tariff_type")
    val tariffType: String? = null,
    @b_2("for_shop")
    val forShop: String? = null,
    @b_2("client_can_offer_price_info")
    val canOfferPriceOptions: ClientCanOfferPrice? = null,
    @b_2("address_count")
    val addressCount: String? = null,
    @b_2("min_pre_order_time")
    val minPreOrderTime: String = "0.00",
    val description: String? = null,
    @b_2("additional_options")
    val additionalOptions: List<TariffOptionResponse> = emptyList(),
    @b_2("bonus_data")
    val bonusData: BonusDataResponse? = null,
    @b_2("step_by_step")
    val stepByStepOrder: Int = 0,
    @b_2("client_type")
    val clientType: List<String> = emptyList(),
    val type: String? = null,
    val companies: List<String> = emptyList(),
    @b_2("car_class_id")
    val carClassId: Int? = null,
    @b_2("tariff_group_id")
    val tariffGroupId: String? = null,
    @b_2("is_bonus")
    val isBonus: Int = 0,
    @b_2("provider_id")
    val providerId: String? = "0",
    val logo: String? = null,
    val track: TariffArea? = null,
    @b_2("quantitative_info")
    val quantitativeInfo: TariffQuantitativeInfo? = null,
    @b_2("position_id")
    val positionId: Int? = null,
    @b_2("city_id")
    val cityId: String = ""
)
