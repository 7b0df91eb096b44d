/*
 * Holds confidential page content as a single nullable string named result.
 */
package com.calrinor.client.data.network.response.tenant.info_pages

class ConfidentialPageResult(
    val result: String? = null
)
