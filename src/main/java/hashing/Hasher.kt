package hashing

import java.security.MessageDigest

/**
 * The key the app gives an address (its "hash"): the MD5 of the text made of the address
 * fields, as 32 lower-case hex digits. Equal fields give equal keys.
 */
class Hasher {
    companion object {
        @JvmStatic
        fun hash(text: String?): String {
            val digest = MessageDigest.getInstance("MD5").digest(text.orEmpty().toByteArray(Charsets.UTF_8))
            val sb = StringBuilder(digest.size * 2)
            for (b in digest) {
                val v = b.toInt() and 0xff
                sb.append(HEX[v ushr 4]).append(HEX[v and 0x0f])
            }
            return sb.toString()
        }

        @JvmStatic fun encodeToKey(text: String?): String = hash(text)
        @JvmStatic fun stringHash(text: String?): String = hash(text)

        private const val HEX = "0123456789abcdef"
    }
}
