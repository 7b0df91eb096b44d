/*
 * Pairs a section list with the section_properties list from the same JSON.
 */
package com.calrinor.client.data.network.response.shop

import com.google.gson.annotations.SerializedName as JsonName

data class ProviderItems(
    val sections: List<SectionsItem>,
    @JsonName("section_properties")
    val sectionProperties: List<PropertiesItem>
)
