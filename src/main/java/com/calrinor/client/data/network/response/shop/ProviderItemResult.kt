/*
 * Models one product's details, with list fields defaulting to empty and optional fields to null.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName as JsonName

/**
 * properties and isFavorite are var, so they can be replaced after parsing; isFavorite is an Int.
 */
data class ProviderItemResult(
    val id: String,
    val name: String? = null,
    val badge: Badge? = null,
    val description: String? = null,
    val images: List<String> = emptyList(),
    val types: List<TypesItem> = emptyList(),
    val additive: List<AdditiveItem> = emptyList(),
    var properties: List<PropertiesItem>? = null,
    @JsonName("type_counts")
    val typeCounts: TypeCounts? = null,
    @JsonName("is_favorite")
    var isFavorite: Int? = null
)
