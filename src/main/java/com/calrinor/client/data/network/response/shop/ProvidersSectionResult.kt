/*
 * Pairs an optional BaseMeta with the section entries, each of which is a SectionsResultItem.
 */
package com.calrinor.client.data.network.response.shop

import androidx.annotation.Keep
import com.calrinor.client.data.network.response.base.BaseMeta

@Keep
class ProvidersSectionResult(
    val meta: BaseMeta?= null,
    val items: List<SectionsResultItem>
    )
