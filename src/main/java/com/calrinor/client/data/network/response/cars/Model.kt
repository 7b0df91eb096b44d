/*
 * Has the same name/id shape as Brand but is a separate type for car models.
 */
package com.calrinor.client.data.network.response.cars

data class Model(
    val name: String?,
    val id: Int?
)
