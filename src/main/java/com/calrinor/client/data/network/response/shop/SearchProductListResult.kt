/*
 * Holds the ProductItem list that was found, plus an optional BaseMeta; only items must be
 * present.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.calrinor.client.data.network.response.base.BaseMeta

@Keep
data class SearchProductListResult(
    val meta: BaseMeta? = null,
    val items: List<ProductItem>
)
