/*
 * Has no SerializedName, so JSON keys must equal the property names; only id is required.
 */
package com.calrinor.client.data.network.response.tenant.tariff

data class NestedOptionResponse(
    val id:Int,
    val name:String? = null,
    val price:Double? = null
)
