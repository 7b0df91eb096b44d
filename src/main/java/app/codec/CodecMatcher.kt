package app.codec

class CodecMatcher {
    /** Scores a candidate: 1 on a match, 0 on none, -1 when the check fails. */
    interface Matcher2 {
        fun evaluate(candidate: Any?): Int
    }

    class PatternException(message: String?) : Exception(message)
}
