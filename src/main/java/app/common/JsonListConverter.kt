/*
 * Converts between JSON text and lists with Gson, parsing a JSON array into a list of strings and
 * serializing lists of strings or Property values.
 */
package app.common

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import product.property.Property

class JsonListConverter
{

    fun toList(value: String?): List<String>?
    {
        if(value == null) return null
        val listType = object : TypeToken<ArrayList<String>>() { }.type
        return Gson().fromJson(value, listType)
    }

    fun toJson2(value: List<Property>): String
    {
        return Gson().toJson(value)
    }

    fun listToJsonOrNull(list: List<String?>?): String?
    {
        // Both a null list and an empty list give null, never the text of an empty JSON array.
        if (list.isNullOrEmpty())
        {
            return null
        }

        return Gson().toJson(list)
    }
}
