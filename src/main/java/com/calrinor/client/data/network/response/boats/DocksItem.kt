/*
 * Map marker for a dock: an Int id with optional coordinates.
 */
package com.calrinor.client.data.network.response.boats

data class DocksItem(
    val id: Int,
    val coordinates: Coordinates? = null,
)
