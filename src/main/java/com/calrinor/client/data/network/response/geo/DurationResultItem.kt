/*
 * Holds one id with its duration and distance as nullable Ints.
 */
package com.calrinor.client.data.network.response.geo

data class DurationResultItem(
    val id : Int? = null,
    val duration : Int? = null,
    val distance : Int? = null
)
