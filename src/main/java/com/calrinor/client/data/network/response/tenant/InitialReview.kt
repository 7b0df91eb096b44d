/*
 * Carries the INITIAL_REVIEW setting's photo strings, or null when absent.
 */
package com.calrinor.client.data.network.response.tenant

data class InitialReview (
        val photo: List<String>? = null
)
