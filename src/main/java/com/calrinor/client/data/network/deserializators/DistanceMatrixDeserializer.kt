/*
 * Turns a distance-matrix JSON into a DistanceMatrixResponse. The Gson tree is reparsed with
 * org.json, and only the first row of "results" is read. Each object in that row gives one
 * DurationResultItem with its id, duration and distance. A parse error inside that row is logged
 * and reported, and the response is returned without results.
 */
package com.calrinor.client.data.network.deserializators

import crash.CrashReporter
import com.calrinor.client.data.network.response.geo.DistanceMatrixResponse
import com.calrinor.client.data.network.response.geo.DurationResultItem
import com.google.gson.JsonDeserializer as h_2
import com.google.gson.JsonElement as i_2
import logging.Logger
import org.json.JSONObject

class DistanceMatrixDeserializer : h_2<DistanceMatrixResponse> {
    override fun deserialize(json: i_2, typeOfT: java.lang.reflect.Type?, context: com.google.gson.JsonDeserializationContext?): DistanceMatrixResponse? {
        val json = json.asJsonObject
        val response = DistanceMatrixResponse()
        val jsonObject = JSONObject(json.toString())

        val results = ArrayList<DurationResultItem>()

        // These two calls are outside runCatching, so a missing or empty "results" throws out of
        // deserialize.
        val resultsArray = jsonObject.getJSONArray("results")
        val itemsArray = resultsArray.getJSONArray(0)
        val tryy = runCatching {
            for (i in 0 until itemsArray.length()) {
                val json = itemsArray.getJSONObject(i)

                // getInt throws if the key is missing or cannot be converted to an int.
                val jsonId = json.getInt("id")
                val durationVal = json.getInt("duration")
                val distanceVal = json.getInt("distance")
                results.add(
                    DurationResultItem(
                        id = jsonId,
                        duration = durationVal,
                        distance = distanceVal
                    )
                )

            }
            // Assigned only after every item parses. If 3 items come and the third lacks
            // "distance", none are kept.
            response.results = results
        }
        tryy.onFailure {
            val stringNeeded = itemsArray.toString()
            CrashReporter.getInstance().apply {
                if(stringNeeded != null)
                    Logger.error(stringNeeded)
                else it.printStackTrace()
                report(it)
            }
        }

        return response
    }
}
