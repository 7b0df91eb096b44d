/*
 * Pairs a car's Model with its Brand; either may be null.
 */
package com.calrinor.client.data.network.response.cars

data class AccessibleCars(
    val model: Model?,
    val brand: Brand?
)
