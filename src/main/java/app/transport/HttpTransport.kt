/*
 * Bundles a body encoder and a read timeout with the request and response value types. The encoder
 * writes a request body into a Writer.
 */
package app.transport

import java.io.Writer
import java.net.URL

/** Posts encoded log batches over HTTP. */
class HttpTransport(val encoder: Encoder, val readTimeout: Int) {
    fun interface Encoder {
        fun encode(body: Any?, writer: Writer)
    }

    class TransportRequest(val url: URL, val body: Any?, val apiKey: String?)

    class TransportResponse(val code: Int, val redirectUrl: URL?, val nextRequestWaitMillis: Long)
}
