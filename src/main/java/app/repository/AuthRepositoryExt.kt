package app.repository

import app.model.Profile
import app.response.Result
import com.calrinor.client.data.network.response.tenant.auth.SendPhoneResponse
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/*
 * AuthRepository is declared in Java, so Kotlin does not see its Continuation-taking methods as
 * suspend functions. These are those methods as Kotlin callers call them.
 */

suspend fun AuthRepository.requestSmsCode(phone: String, profile: Profile): Result<SendPhoneResponse> = suspendCoroutineUninterceptedOrReturn { requestSmsCode(phone, profile, it) }

/** The request as the block safeApiCall runs (Java passes it as a Function1 over the continuation). */
fun SendPhoneRequest.asBlock(): suspend () -> SendPhoneResponse = { invoke() }
