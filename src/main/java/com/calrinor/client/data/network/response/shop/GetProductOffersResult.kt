/*
 * Offer payload with optional BaseMeta and a ProductItem list, both defaulting to null.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseMeta

data class GetProductOffersResult (
    val meta : BaseMeta? = null,
    val items : List<ProductItem>? = null
)
