/*
 * Is a plain class rather than a data class, so it has no generated equals or copy; its mutable
 * results list starts empty.
 */
package com.calrinor.client.data.network.response.geo

import com.calrinor.client.data.network.response.base.BaseGeoResponse

class DistanceMatrixResponse (
    var results: List<DurationResultItem> = listOf()
) : BaseGeoResponse()
