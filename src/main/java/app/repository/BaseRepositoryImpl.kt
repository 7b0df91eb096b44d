/*
 * Shared base for repositories: it signs a request body into a header map, runs an API call on a
 * dispatcher and folds the outcome into a Result, and routes a decoded response to the matching
 * ApiCallback method. Callers build headers with buildHeaders or an alias, pass the network call
 * to safeApiCall, and give the response to deliverResult. The deviceid header is a UUID built from
 * the Android id's hashCode and from the OR of the release and model hashCodes, each widened to
 * Long with sign extension, so a hash of -1 sets all 64 bits.
 */
package app.repository

import android.content.Context
import android.os.Build
import android.provider.Settings
import logging.Logger2
import app.media2.SignatureHelper
import app.media2.runIfNull
import app.model.Profile
import app.response.ApiCallback
import app.response.Result
import app.response.ResponseException
import com.calrinor.client.data.network.response.base.BaseResponse
import com.calrinor.client.data.network.response.profile.CardListResponse
import com.calrinor.client.data.network.response.profile.CheckBankCardResponse
import com.calrinor.client.data.network.response.profile.CreateCardResponse
import com.calrinor.client.data.network.response.profile.DeleteCardResponse
import com.calrinor.client.data.network.response.shop.ProviderItemResponse
import com.calrinor.client.data.network.response.shop.ProviderItemsResponse
import com.calrinor.client.data.network.response.shop.ProviderSectionResponse
import com.calrinor.client.data.network.response.shop.ProvidersResponse
import com.calrinor.client.data.network.response.shop.SearchProductListResponse
import com.calrinor.client.data.network.response.shop.SpecializationResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import java.util.LinkedHashMap
import java.util.TreeMap
import java.util.UUID
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

open class BaseRepositoryImpl : Destroyable, CoroutineScope {

    /**
     * Launched coroutines run on Dispatchers.IO under one SupervisorJob, so a failing child does
     * not cancel its siblings or the scope.
     */
    val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    val exceptionHandler = RepositoryExceptionHandler()
    var requestTracker = io.reactivex.disposables.CompositeDisposable()
    /** Names the callers use for [requestTracker]. */
    val compositeDisposable get() = requestTracker
    /**
     * This field is set once at construction. If requestTracker is later given a new instance,
     * this field still points at the first one, while compositeDisposable follows the current one.
     */
    @JvmField val disposables = requestTracker
    /**
     * The isDisposed check makes a second call do nothing. clear disposes what is held, and
     * dispose then makes the container dispose anything added later at once.
     */
    override fun destroy() {
        if (!requestTracker.isDisposed) {
            requestTracker.clear()
            requestTracker.dispose()
        }
    }

    /**
     * Request headers: the signature of [body], client and tenant data and a device id
     * derived from the Android id and the device build.
     */
    fun buildHeaders(
        context: Context,
        profile: Profile,
        body: Map<String, String?>,
        version: String = "2.2.12"
    ): Map<String, String> {
        // The body is copied into a TreeMap, so it is signed in sorted key order whatever the
        // caller's map order.
        return mapOf(
            "signature" to SignatureHelper.instance.sign(LinkedHashMap(TreeMap(body)), profile.apiKey),
            "typeclient" to "android",
            "tenantid" to profile.tenantId,
            "lang" to profile.language,
            "deviceid" to UUID(
                Settings.Secure.getString(context.contentResolver, "android_id").hashCode().toLong(),
                Build.VERSION.RELEASE.hashCode().toLong() or Build.MODEL.hashCode().toLong()
            ).toString(),
            "versionclient" to version,
            "appid" to profile.appId,
            "appversion" to "3.24.1.4"

        )
    }

    /** Names the callers use for [buildHeaders]; the key they pass is the repository's context. */
    fun getHeaders(context: Context, profile: Profile, body: Map<String, String?>) = buildHeaders(context, profile, body)
    /**
     * Like getHeaders, buildParams uses the default client version. sign, signRequest and
     * buildSignature take a version and pass it on, and all of them return buildHeaders' map
     * unchanged.
     */
    fun buildParams(context: Context, profile: Profile, body: Map<String, String?>) = buildHeaders(context, profile, body)
    fun sign(context: Context, profile: Profile, body: Map<String, String?>, version: String) = buildHeaders(context, profile, body, version)
    fun signRequest(context: Context, profile: Profile, body: Map<String, String?>, version: String) = buildHeaders(context, profile, body, version)
    fun buildSignature(context: Context, profile: Profile, body: Map<String, String?>, version: String) = buildHeaders(context, profile, body, version)
    /**
     * This accepts any value type: each value becomes its toString and a null value stays null
     * before signing, so an Int 5 is signed as the string 5.
     */
    fun createSignature(context: Context, profile: Profile, body: Map<String, *>, version: String = "2.2.12") =
        buildHeaders(context, profile, body.mapValues { it.value?.toString() }, version)

    /**
     * Runs block on the given dispatcher with exceptionHandler in the context. A response with
     * code 0 becomes Success, and any other code becomes Warning carrying the response's info and
     * the response itself. Anything thrown is logged with its message and becomes Error, so
     * callers get a Result rather than an exception.
     */
    suspend fun <T : BaseResponse> safeApiCall(
        dispatcher: CoroutineDispatcher,
        block: suspend () -> T
    ): Result<T> =
        withContext(dispatcher + exceptionHandler) {
            try {
                val response = block.invoke()
                if (response.code == 0) {
                    Result.Success(response)
                } else {
                    Result.Warning(response.info, response)
                }
            } catch (throwable: Throwable) {
                Logger2.error("'" + throwable.message + "' from " + block)
                Result.Error(throwable)
            }
        }

    /**
     * CheckBankCardResponse is matched before the code test, so it never reaches the code-0
     * branch: codes 0, 1 and 20 go to onCodeReceived and any other code to onError. Every other
     * response with a non-zero code ends in onError with its info and code.
     */
    open fun deliverResult(listener: ApiCallback, response: BaseResponse) {
        when {
            response is CheckBankCardResponse ->
                when (response.code) {
                    0, 1, 20 -> listener.onCodeReceived(response.code)
                    else -> listener.onError(
                        ResponseException(
                            response.info,
                            response.code
                        )
                    )
                }

            // With code 0, the response's type picks the callback, and a type not listed here gets
            // no callback at all.
            response.code == 0 -> when (response) {
                is CardListResponse -> listener.onItemsLoaded(response.result)
                is ProviderItemResponse -> listener.onItemLoaded(response.result)
                is SpecializationResponse -> listener.onListLoaded(
                    response.result.items,
                    response.result.meta
                )

                is ProvidersResponse -> listener.onListLoaded(
                    response.result.items,
                    response.result.meta
                )

                is ProviderItemsResponse -> response.result.let {
                    listener.onListsLoaded(it.sections, it.sectionProperties)
                }

                is DeleteCardResponse -> response.result?.let {
                    listener.onFlagChanged(it)
                }.runIfNull {
                    // When result is null the let is skipped, so runIfNull receives null; that is
                    // the case that reports RESULT_IS_NULL.
                    listener.onError(ResponseException("RESULT_IS_NULL"))
                }

                is CreateCardResponse -> response.result?.let {
                    listener.onMessage(it.orderId, it.url)
                }.runIfNull {
                    // As with the delete response, a null result skips onMessage; otherwise the
                    // order id and url go to onMessage.
                    listener.onError(ResponseException("RESULT_IS_NULL"))
                }

                is ProviderSectionResponse -> listener.onListLoaded(
                    response.result.items,
                    response.result.meta
                )


                is SearchProductListResponse -> listener.onListLoaded(
                    response.result.items, response.result.meta
                )

            }

            else -> listener.onError(ResponseException(response.info, response.code))
        }
    }

    /**
     * safeApiCall installs this next to the dispatcher. A coroutine exception handler is consulted
     * only for exceptions nothing else caught, and safeApiCall's try already turns failures into
     * Result.Error.
     */
    inner class RepositoryExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Result.Error<Any>(exception)
        }
    }
}

/** buildHeaders called with the repository first, as the shop request helpers do. */
fun buildHeaders(repository: BaseRepositoryImpl, context: Context, profile: Profile, body: Map<String, String?>) =
    repository.buildHeaders(context, profile, body)
