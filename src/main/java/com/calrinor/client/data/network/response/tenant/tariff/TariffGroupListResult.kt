/*
 * Maps one tariff group from JSON, renaming the two id keys, so parentId stays a nullable string
 * while tariffGroupId is a required Int.
 */
package com.calrinor.client.data.network.response.tenant.tariff

import com.google.gson.annotations.SerializedName

data class TariffGroupListResult(
    @SerializedName("parent_id") val parentId: String? = null,
    @SerializedName("tariff_group_id") val tariffGroupId: Int,
    val name: String? = null,
    val logo: String? = null,
    val description: String? = null
)
