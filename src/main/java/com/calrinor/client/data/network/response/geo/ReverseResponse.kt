/*
 * Adds a non-null list of ReverseItem results to BaseGeoResponse.
 */
package com.calrinor.client.data.network.response.geo

import com.calrinor.client.data.network.response.base.BaseGeoResponse

data class ReverseResponse (
    val results: List<ReverseItem>
) : BaseGeoResponse()
