/*
 * Pairs an optional BaseMeta with the non-null list of news items.
 */
package com.calrinor.client.data.network.response.shop

import com.calrinor.client.data.network.response.base.BaseMeta

class ProviderNewsListResult (
    val meta: BaseMeta?= null,
    val list: List<ProviderNewsItem>
    )
