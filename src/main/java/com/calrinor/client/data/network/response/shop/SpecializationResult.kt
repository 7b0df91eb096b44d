/*
 * Holds optional meta and the SpecializationItem list, which defaults to empty.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseMeta

data class SpecializationResult(
    val meta: BaseMeta? = null,
    val items: List<SpecializationItem> = emptyList(),
)
