/*
 * Models one item type: id, name, cost and discount, description, nutrition figures and
 * remainders. Every field except id is nullable and defaults to null.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName as b_2

data class TypesItem(
    val id : String,
    val name: String? = null,
    val cost: String? = null,
    val description: String? = null,
    @b_2("description_measure")
    val descriptionMeasure: String? = null,
    @b_2("cost_discount")
    val costDiscount: String? = null,
    @b_2("type_cost_discount_percent")
    val typeDiscountShowValue: String? = null,
    val kcal: String? = null,
    @b_2("energy_value")
    val energyValue: String? = null,
    val proteins: String? = null,
    val fat: String? = null,
    val carbohydrates: String? = null,
    val remainders: List<RemaindersItem>? = null
)
