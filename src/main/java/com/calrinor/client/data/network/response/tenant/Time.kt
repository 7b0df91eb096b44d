/*
 * Holds a single Long time value, zero when constructed without arguments.
 */
package com.calrinor.client.data.network.response.tenant

class Time(
    val time: Long = 0
)
