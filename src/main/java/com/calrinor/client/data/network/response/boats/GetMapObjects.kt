/*
 * Map contents split into cars, docks and boats, where each list may be null.
 */
package com.calrinor.client.data.network.response.boats

import com.calrinor.client.data.network.response.CarsItem

data class GetMapObjects(
    val cars: List<CarsItem>? = null,
    val docks: List<DocksItem>? = null,
    val boats: List<BoatsItem>? = null
)
