package app.utils

import java.net.URLEncoder

/** Values put into request URLs. */
object UrlUtils {
    /** UTF-8 form encoding; null gives "". */
    @JvmStatic fun encode(text: String?): String = URLEncoder.encode(text.orEmpty(), "UTF-8")
}
