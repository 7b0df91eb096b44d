/*
 * Holds pagination metadata that Gson maps from snake_case keys. Every value stays a String, so
 * callers must parse the numbers themselves.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName

data class Meta(

    @field:SerializedName("per_page")
	val perPage: String? = null,

    @field:SerializedName("total_count")
	val totalCount: String? = null,

    @field:SerializedName("current_page")
	val currentPage: String? = null
)
