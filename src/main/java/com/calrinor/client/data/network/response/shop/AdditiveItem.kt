/*
 * An additive entry with a required id and optional text cost, name and image.
 */
package com.calrinor.client.data.network.response.shop

data class AdditiveItem(
    val id : String,
    val cost : String? = null,
    val name : String? = null,
    val image : String? = null
)
