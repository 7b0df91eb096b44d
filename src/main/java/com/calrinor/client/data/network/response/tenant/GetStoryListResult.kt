/*
 * Bundles optional Meta and StoryListItem list values, and both stay null when absent.
 */
package com.calrinor.client.data.network.response.tenant

data class GetStoryListResult(
    val meta: Meta? = null,
    val list: List<StoryListItem>? = null
)
