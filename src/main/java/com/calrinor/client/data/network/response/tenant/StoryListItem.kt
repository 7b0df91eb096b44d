/*
 * Describes one story entry: a required id with optional name, logo and image list.
 */
package com.calrinor.client.data.network.response.tenant

data class StoryListItem(
    val id: String,
    val name: String? = null,
    val logo: String? = null,
    val images: List<String>? = null
)
