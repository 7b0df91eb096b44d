/*
 * Describes one block with optional type and view strings plus a badge id from "badge_id", and any
 * field may be null.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName as b_2

class FirstScreenBlock(
    val type: String? = null,
    val view: String? = null,
    @b_2("badge_id")
    val badgeId: String? = null,
)
