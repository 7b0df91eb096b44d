/*
 * Carries the tenant's cities, read from the JSON key city_list into cityList.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName as b_2

class TenantCityResponse(
    @field:b_2("city_list")
    val cityList: List<CityListItem>
)
