package app.media2

import hashing.Hasher
import java.net.URLEncoder

/**
 * Signs API requests: the parameters as a query string in the map's order
 * ("key=value&key2=value2", values URL-encoded in UTF-8) followed by the client's API key,
 * hashed with MD5 (32 hex digits). The callers pass the parameters sorted by key.
 */
object RequestSigner {
    @JvmStatic
    fun sign(params: Map<String, String?>, apiKey: String?): String = Hasher.hash(query(params) + apiKey.orEmpty())

    /** The parameters as a query string, in the map's order. */
    @JvmStatic
    fun query(params: Map<String, String?>): String = params.entries.joinToString("&") { (k, v) ->
        k + "=" + URLEncoder.encode(v.orEmpty(), "UTF-8")
    }
}

/** The request signer as an instance (SignatureHelper.instance.sign(...)). */
class SignatureHelper private constructor() {
    fun sign(params: Map<String, String?>, apiKey: String?): String = RequestSigner.sign(params, apiKey)

    companion object {
        @JvmField val instance = SignatureHelper()
    }
}

/** Values put into request parameters: UTF-8 URL encoding; null gives "". */
object EncodeUtils {
    @JvmStatic fun encode(text: String?): String = URLEncoder.encode(text.orEmpty(), "UTF-8")
}
