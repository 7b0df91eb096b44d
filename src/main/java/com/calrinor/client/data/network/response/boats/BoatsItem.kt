/*
 * Minimal boat record holding only id, status and optional coordinates.
 */
package com.calrinor.client.data.network.response.boats

data class BoatsItem(
    val id: String,
    val status: String,
    val coordinates: Coordinates? = null
)
