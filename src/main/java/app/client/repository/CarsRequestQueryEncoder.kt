/*
 * URL-encodes the wrapped query string using UTF-8.
 */
package app.client.repository

import java.net.URLEncoder

class CarsRequestQueryEncoder(private val query: String) {
    fun encode(): String {
        return URLEncoder.encode(query, "UTF-8")
    }
}
