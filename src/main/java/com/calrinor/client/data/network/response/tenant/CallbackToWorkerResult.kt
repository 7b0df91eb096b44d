/*
 * Holds the integer read from the JSON key "set_result", which is null when the key is missing.
 */
package com.calrinor.client.data.network.response.tenant

import com.google.gson.annotations.SerializedName as b_2

class CallbackToWorkerResult(
    @b_2("set_result")
    val setResult: Int? = null
)
