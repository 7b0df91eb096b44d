/*
 * One shop product parsed from JSON: id and images are declared non-null, while badge, properties,
 * pricing, counts and remainders may be null, and @SerializedName maps the snake_case keys.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName

/**
 * Pricing values stay strings as received; typeDiscountShowValue reads type_cost_discount_percent,
 * and shouldOpenProduct is a string, not a Boolean.
 */
data class ProductItem (
    val id : String,
    val name : String?,
    val badge : Badge?,
    val description : String?,
    val images : List<String>,
    val properties : List<PropertiesItem>?,
    @SerializedName("type_name")
    val typeName : String?,
    @SerializedName("button_opens_product")
    val shouldOpenProduct: String?,
    @SerializedName("provider_id")
    val providerId : String?,
    @SerializedName("section_id")
    val sectionId: String?,
    @SerializedName("type_cost")
    val typeCost : String?,
    @SerializedName("type_cost_discount")
    val typeCostDiscount : String?,
    @SerializedName("type_cost_discount_percent")
    val typeDiscountShowValue: String?,
    @SerializedName("type_counts")
    val typeCounts : TypeCounts?,
    @SerializedName("type_description")
    val typeDescription : String?,
    @SerializedName("type_description_measure")
    val typeDescriptionMeasure : String?,
    @SerializedName("type_id")
    val typeId : String?,
    val remainders : List<RemaindersItem>?    )
