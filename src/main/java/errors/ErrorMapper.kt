/*
 * Gives Java callers static companion names for ErrorUtils' mapping of a throwable or info code to
 * a string resource id.
 */
package errors

/** Maps a failure to its text resource (rule: [ErrorUtils]); used through its companion. */
class ErrorMapper {
    companion object {
        @JvmStatic fun map(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
        @JvmStatic fun parse(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
        @JvmStatic fun getErrorRes(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
        /**
         * Takes the info-code rule, so null or empty gives error_unknown.
         */
        @JvmStatic fun getErrorResId(info: String?): Int = ErrorUtils.getErrorDescription(info)
        @JvmStatic fun getErrorResId(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
        @JvmStatic fun logError(throwable: Throwable?) = ErrorUtils.logError(throwable)
    }
}
