/*
 * Adds a non-null list of AutocompleteItem results to BaseGeoResponse.
 */
package com.calrinor.client.data.network.response.geo

import com.calrinor.client.data.network.response.base.BaseGeoResponse

data class AutocompleteResponse (
    val results: List<AutocompleteItem>
) : BaseGeoResponse()
