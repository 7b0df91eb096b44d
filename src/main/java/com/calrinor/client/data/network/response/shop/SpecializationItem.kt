/*
 * Holds a specialization's id and logo, both required, plus an optional name.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep

@Keep
data class SpecializationItem(
    val name: String?,
    val logo: String,
    val id: String
)
