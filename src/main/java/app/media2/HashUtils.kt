package app.media2

import hashing.Hasher

/** Address keys (see [Hasher]), for the Java callers that hold HashUtils.Companion. */
class HashUtils {
    companion object {
        @JvmStatic fun hash(text: String?): String = Hasher.hash(text)
    }
}
