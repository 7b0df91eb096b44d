/*
 * Describes one provider entry as Gson reads it from the shop API, mapping snake_case JSON keys to
 * camelCase properties through the aliased SerializedName annotation. Nested providers take the
 * same shape through the recursive items list.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Nearly every value stays a string, including sums, costs, times and row counts, so callers parse
 * numbers and flags themselves; id, address, items and the cutlery and pre-order fields are
 * non-null.
 */
data class ProviderItem(
    val id: String,
    val address: List<ProviderAddressItem>,
    val block: String?,
    val sort: String?,
    val name: String?,
    val badge: String?,
    val logo: String?,
    val description: String?,
    val items: List<ProviderItem>,
    @JsonName("average_cooking_time")
    val averageCookingTime: String?,
    @JsonName("catalog_type")
    val catalogType: String?,
    @JsonName("show_section_title")
    val showSectionTitle: String?,
    @JsonName("cutlery_cost")
    val cutleryCost: String?,
    @JsonName("min_order_sum")
    val minOrderSum: String = "",
    @JsonName("add_cutlery")
    val addCutlery: String,
    @JsonName("pre_order")
    val allowPreOrder: String,
    @JsonName("pre_order_time")
    val preOrderTime: String,
    @JsonName("promo_image")
    val promoImage: String?,
    @JsonName("items_image_format")
    val itemsImageFormat: String?,
    @JsonName("number_of_products_in_row")
    val numberProductsInRow: String?,
    @JsonName("tenant_id")
    val tenantId: String?,
    @JsonName("badge_id")
    val badgeId: String?,
    @JsonName("provider_id")
    val providerId: String?
)
