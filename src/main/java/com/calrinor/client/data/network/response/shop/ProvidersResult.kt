/*
 * Pairs an optional BaseMeta with the provider items; as a data class it compares by value.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.calrinor.client.data.network.response.base.BaseMeta

@Keep
data class ProvidersResult(

    val meta: BaseMeta? = null,
    val items: List<ProviderItem>

)
