/*
 * Forwards each call to ErrorUtils: info codes and throwables get getErrorDescription's resource
 * id, an HTTP code gets getResponseErrorRes'.
 */
package errors

/** Text resources for warnings, errors and HTTP status codes (rule: [ErrorUtils]). */
object ErrorMessages {
    @JvmStatic fun warningTextRes(info: String?): Int = ErrorUtils.getErrorDescription(info)
    @JvmStatic fun errorTextRes(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
    /**
     * 401 or 403 gives error_auth_required, 500..599 error_internal, any other code error_unknown;
     * e.g. 404 gives error_unknown.
     */
    @JvmStatic fun responseErrorRes(code: Int): Int = ErrorUtils.getResponseErrorRes(code)
    @JvmStatic fun errorRes(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
    @JvmStatic fun messageRes(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
    @JvmStatic fun getDescription(info: String?): Int = ErrorUtils.getErrorDescription(info)
    @JvmStatic fun getDescription(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
}
