/*
 * Single bonus value, held as a non-null string.
 */
package com.calrinor.client.data.network.response

class PersonalBonus (
    val value: String
)
