/*
 * Groups ProductItem entries under a section id and an optional name.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep

@Keep
data class SectionsItem (
    val id: String,
    val name: String?,
    val items: List<ProductItem>
)
