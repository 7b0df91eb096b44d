/*
 * Declares the geo service's GET requests for Retrofit, which maps each parameter to a query field
 * or to the signature header. reverseGeocode returns an Rx Single that makes the request once it
 * is subscribed to. The other three are suspend functions that return the parsed response or
 * throw. Every value, coordinates included, is passed as a string that the caller has already
 * formatted.
 */
package app.api

import com.calrinor.client.data.network.response.geo.AutocompleteResponse
import com.calrinor.client.data.network.response.geo.DistanceMatrixResponse
import com.calrinor.client.data.network.response.geo.ReverseResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

/**
 * The geo service (reverse geocoding, address search, travel times), built by
 * app.di.DistanceMatrixGeoApiDefinition. Every call carries the request signature in the
 * "signature" header, made by the caller from the same values it sends as query fields.
 */
interface GeoService {

    /**
     * Same fields as reverseGeocodeSuspend; the Single emits the parsed ReverseResponse or an
     * error, on whatever schedulers the caller picks.
     */
    @GET("reverse")
    fun reverseGeocode(
        @Query("city_id") cityId: String,
        @Query("format") format: String,
        @Header("signature") signature: String,
        @Query("lang") lang: String,
        @Query("point.lat") lat: String,
        @Query("point.lon") lon: String,
        @Query("radius") radius: String,
        @Query("size") size: String,
        @Query("show_poi") showPoi: String,
        @Query("tenant_id") tenantId: String,
        @Query("type_app") typeApp: String
    ): Single<ReverseResponse>

    /**
     * Suspends until the response arrives; a failed request surfaces as an exception thrown to the
     * caller.
     */
    @GET("reverse")
    suspend fun reverseGeocodeSuspend(
        @Query("city_id") cityId: String,
        @Query("format") format: String,
        @Header("signature") signature: String,
        @Query("lang") lang: String,
        @Query("point.lat") lat: String,
        @Query("point.lon") lon: String,
        @Query("radius") radius: String,
        @Query("size") size: String,
        @Query("show_poi") showPoi: String,
        @Query("tenant_id") tenantId: String,
        @Query("type_app") typeApp: String
    ): ReverseResponse

    /**
     * Searches text around the focus point within radius; lang, format and show_poi are sent
     * exactly as given.
     */
    @GET("autocomplete")
    suspend fun autocomplete(
        @Query("city_id") cityId: String,
        @Query("focus.point.lat") focusLat: String,
        @Query("focus.point.lon") focusLon: String,
        @Query("format") format: String,
        @Header("signature") signature: String,
        @Query("lang") lang: String,
        @Query("show_poi") showPoi: String,
        @Query("tenant_id") tenantId: String,
        @Query("text") text: String,
        @Query("type_app") typeApp: String,
        @Query("radius") radius: String
    ): AutocompleteResponse

    /**
     * origins and destinations are each sent as one string, so joining several points into it is
     * up to the caller.
     */
    @GET("distancematrix")
    suspend fun distanceMatrix(
        @Query("city_id") cityId: String,
        @Query("destinations") destinations: String,
        @Header("signature") signature: String,
        @Query("origins") origins: String,
        @Query("tenant_id") tenantId: String,
        @Query("type_app") typeApp: String
    ): DistanceMatrixResponse
}
