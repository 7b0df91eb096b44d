/*
 * Holds a single provider news record; compared with ProviderNewsItem it adds a description, and
 * every field defaults to null.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName

class ProviderNewsResult(

    val name: String? = null,
    val logo: String? = null,
    val description: String? = null,
    val id: String? = null,
    @SerializedName("active_from") val activeFrom: String? = null
)
