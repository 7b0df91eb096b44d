/*
 * Holds one tariff option parsed by Gson from JSON, with price as text and optional nested
 * options.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every parameter has a default, so a no-argument constructor exists and keys missing from the
 * JSON keep their defaults; for example, no max_quantity gives 1.
 */
data class TariffOptionResponse(
    @b_2("option_id") val optionId: Int? = null,

    @b_2("tariff_id") val tariffId: Int = 0,

    // Цена
    val price: String? = null,

    // Название
    val name: String? = null,

    // Максимальное количество
    @b_2("max_quantity") val maxQuantity: Int = 1,

    val required: Int? = null,

    // Иконка
    val logo: String? = null,

    // Вложенные опции
    val nested: List<NestedOptionResponse>? = null
)
