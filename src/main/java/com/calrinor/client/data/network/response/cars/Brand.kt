/*
 * Names a car brand with an id; both fields may be null.
 */
package com.calrinor.client.data.network.response.cars

data class Brand(
    val name: String?,
    val id: Int?
)
