/*
 * Holds a single nullable phone string, and its unused warning is suppressed.
 */
package com.calrinor.client.data.network.response

data class ClientPhonesItem(

    @Suppress("unused")
    val phone: String?
)
