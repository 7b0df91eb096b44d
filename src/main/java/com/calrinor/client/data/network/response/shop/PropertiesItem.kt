/*
 * A product property: a required propertyId and options list, plus an optional display name.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName

data class PropertiesItem (
    val name : String?,
    @SerializedName("property_id")
    val propertyId : String,
    @SerializedName("property_options")
    val propertyOptions : List<PropertyOptionsItem>
)
