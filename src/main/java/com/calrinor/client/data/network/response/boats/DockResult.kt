/*
 * Entry in DockInfo.boats: a required id and optional name.
 */
package com.calrinor.client.data.network.response.boats

data class DockResult(
    val id: String,
    val name: String? = null
)
