/*
 * Holds agreement page content as a single nullable string named result.
 */
package com.calrinor.client.data.network.response.tenant.info_pages

class AgreementPageResult(
    val result: String? = null
)
