/*
 * Holds two optional, mutable strings read from the "android" and "ios" keys.
 */
package com.calrinor.client.data.network.response.tenant

data class DownloadLinksResult(
    var android: String? = null,
    var ios: String? = null,
)
