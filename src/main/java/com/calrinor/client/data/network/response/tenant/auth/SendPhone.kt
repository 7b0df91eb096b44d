/*
 * Read-only outcome of a phone submission, filled from the password_result and wait_seconds keys.
 */
package com.calrinor.client.data.network.response.tenant.auth

import com.google.gson.annotations.SerializedName as b_2

class SendPhone {

    /**
     * Public setters are private, so only deserialization assigns these; absent keys leave 0 and
     * null.
     */
    @field:b_2("password_result")
    var passwordResult: Int = 0
        private set

    @field:b_2("wait_seconds")
    var waitSeconds: Int? = null
        private set
}
