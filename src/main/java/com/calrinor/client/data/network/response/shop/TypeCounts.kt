/*
 * Holds optional min and max bounds as nullable strings, not numbers.
 */
package com.calrinor.client.data.network.response.shop

data class TypeCounts(
    val min: String? = null,
    val max: String? = null
)
