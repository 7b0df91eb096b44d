/*
 * Holds one entry of a provider news list, with every field nullable and defaulting to null;
 * activeFrom is read from the JSON key active_from.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName

class ProviderNewsItem (

    val id: String?= null,
    val name: String?= null,
    val logo: String?= null,
    @SerializedName("active_from") val activeFrom: String?= null

    )
