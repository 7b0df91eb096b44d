/*
 * Base for responses with a status code and info text, both defaulted.
 */
package com.calrinor.client.data.network.response.base

open class BaseResponse(val code: Int = 0, val info: String = "")
