/*
 * Builds signed geocoding requests for the profile's city and tenant and sends them through
 * GeoService. Each request fills a sorted TreeMap with its query parameters and signs a copy with
 * the profile's API key. It then passes the same values and the signature as separate call
 * arguments. fetchNearbyPlace uses an RxJava Single and reports through callbacks. reverseRequest
 * and autocompleteRequest suspend, and safeGeoApiCall wraps their outcomes in GeoResult on the
 * injected dispatcher, IO by default.
 */
package app.repository

import app.repository.ResponseCallback as NearbyPlaceError
import android.content.Context
import android.os.Build
import app.api.GeoService
import app.media2.RequestSigner
import app.media2.EncodeUtils as UrlEncoder
import app.model.Profile
import app.response.ApiCallback
import app.response.GeoResult
import com.calrinor.client.data.network.response.base.BaseGeoResponse
import com.calrinor.client.data.network.response.geo.AutocompleteResponse
import com.calrinor.client.data.network.response.geo.ReverseResponse
import com.google.android.gms.maps.model.LatLng
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.UnsupportedEncodingException
import java.util.LinkedHashMap
import java.util.TreeMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/*
 * Geo repository implementation
 */
class GeoRepository(
    private val context: Context,
    val clientGeoApi: GeoService,
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : BaseRepositoryImpl() {

    /**
     * Added to the context of every safeGeoApiCall, so each block runs with it as the coroutine
     * exception handler.
     */
    private val exceptionHandler2 = GeoExceptionHandler(CoroutineExceptionHandler)

    /**
     * Reverse-geocodes one point with size 1 and radius 0.1 in the device language; the outcome
     * goes to apiCallback instead of being returned.
     */
    fun fetchNearbyPlace(profile: Profile, latLng: LatLng, apiCallback: ApiCallback?) {
        val locale =
            context.resources.configuration.locale.language
        // The TreeMap keeps keys sorted (city_id, format, lang, point.lat, point.lon, radius,
        // show_poi, size, tenant_id, type_app), and the LinkedHashMap copy given to the signer
        // keeps that order.
        var params: MutableMap<String, String> = TreeMap()
        params["city_id"] = profile.cityId
        params["format"] = "gootax"
        params["lang"] = locale
        params["point.lat"] = java.lang.String.valueOf(latLng.latitude)
        params["point.lon"] = java.lang.String.valueOf(latLng.longitude)
        params["radius"] = "0.1"
        params["show_poi"] = "1"
        params["size"] = "1"
        params["tenant_id"] = profile.tenantId
        params["type_app"] = "client"
        val signature = RequestSigner.sign(LinkedHashMap(params), profile.apiKey)
        val observer = ConsumerSingleObserver(
            NearbyPlaceSuccess(this, apiCallback, 1),
            NearbyPlaceError(apiCallback, 4)
        )
        // Each signed value is also sent as its own argument, so a value changed here but not in
        // params would differ from what was signed.
        clientGeoApi.reverseGeocode(
            profile.cityId,
            "gootax",
            signature,
            locale,
            java.lang.String.valueOf(latLng.latitude),
            java.lang.String.valueOf(latLng.longitude),
            "0.1",
            "1",
            "1",
            profile.tenantId,
            "client"
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(observer)
        // Adds the observer to the inherited compositeDisposable, so this subscription is tracked
        // with the repository's others.
        compositeDisposable.add(observer)
    }

    suspend fun reverseRequest(
        profile: Profile,
        latLng: LatLng,
        size: String
    ): GeoResult<ReverseResponse> {
        var locale: String
        // On API 24 and up the first entry of the locale list is used; older versions read the
        // single deprecated locale field.
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].language
        } else {
            context.resources.configuration.locale.language
        }
        var params: MutableMap<String, String> = TreeMap()
        params["city_id"] = profile.cityId
        params["format"] = "gootax"
        params["lang"] = locale
        params["point.lat"] = java.lang.String.valueOf(latLng.latitude)
        params["point.lon"] = java.lang.String.valueOf(latLng.longitude)
        params["radius"] = "0.1"
        params["show_poi"] = "1"
        // The caller's size is both signed and sent below.
        params["size"] = size
        params["tenant_id"] = profile.tenantId
        params["type_app"] = "client"
        val signature = RequestSigner.sign(LinkedHashMap(params), profile.apiKey)
        return safeGeoApiCall(dispatcher) {
            clientGeoApi.reverseGeocodeSuspend(
                profile.cityId,
                "gootax",
                signature,
                locale,
                java.lang.String.valueOf(latLng.latitude),
                java.lang.String.valueOf(latLng.longitude),
                "0.1",
                size,
                "1",
                profile.tenantId,
                "client"
            )
        }
    }

    suspend fun autocompleteRequest(
        profile: Profile, latLng: LatLng, text: String
    ): GeoResult<AutocompleteResponse> {
        var locale: String
        locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0].language
        } else {
            context.resources.configuration.locale.language
        }
        var params: MutableMap<String, String> = TreeMap()
        params["city_id"] = profile.cityId
        params["focus.point.lat"] = latLng.latitude.toString()
        params["focus.point.lon"] = latLng.longitude.toString()
        params["format"] = "gootax"
        params["lang"] = locale
        params["show_poi"] = "1"
        params["tenant_id"] = profile.tenantId
        try {
            // The signed map holds the URL-encoded text while the call below passes text as given;
            // if encoding throws, the text key is missing from the signed map.
            val encodedText = UrlEncoder.encode(text)
            params["text"] = encodedText
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
        params["type_app"] = "client"
        // Insertion order does not matter here: the TreeMap puts radius between lang and show_poi
        // before signing.
        params["radius"] = "40"
        val signature = RequestSigner.sign(LinkedHashMap(params), profile.apiKey)
        return safeGeoApiCall(dispatcher) {
            clientGeoApi.autocomplete(
                profile.cityId,
                latLng.latitude.toString(),
                latLng.longitude.toString(),
                "gootax",
                signature,
                locale,
                "1",
                profile.tenantId,
                text,
                "client",
                "40"
            )
        }
    }

    /**
     * Runs block on dispatcher plus the handler element and turns the outcome into a value. A
     * result becomes GeoSuccess. Any Throwable, cancellation included, is printed and becomes
     * GeoError, so callers never see an exception from block.
     */
    suspend fun <T : BaseGeoResponse?> safeGeoApiCall(
        dispatcher: CoroutineDispatcher,
        block: suspend () -> T
    ): GeoResult<T> {
        return withContext(dispatcher + exceptionHandler2) {
            try {
                return@withContext GeoResult.GeoSuccess(block())
            } catch (e: Throwable) {
                e.printStackTrace()
                return@withContext GeoResult.GeoError(e)
            }
        }
    }

    /**
     * Registered under CoroutineExceptionHandler's key, so coroutines find it as the context's
     * exception handler; handleException wraps the exception in a GeoError.
     */
    class GeoExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(
            context: CoroutineContext, exception: Throwable
        ) {
            GeoResult.GeoError<Any>(exception)
        }
    }
}
