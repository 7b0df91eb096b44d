/*
 * Holds a reassignable Settings payload, null when constructed without arguments.
 */
package com.calrinor.client.data.network.response.tenant

class SettingsResult(
    var settings: Settings? = null
)
