package errors

import com.calrinor.client.R
import app.response.ResponseException
import logging.Logger2
import retrofit2.HttpException
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

/**
 * Turns what went wrong into the string resource shown to the user.
 *
 * - a server "info" code (Result.Warning.info, ResponseException.info): the codes the app knows
 *   get their own text, any other code is an internal error;
 * - a throwable: no connection (IOException and the like) is a bad connection, an HTTP error
 *   status is an internal error, anything else is unknown.
 */
object ErrorUtils {

    @JvmStatic
    fun getErrorDescription(info: String?): Int = when (info) {
        null, "" -> R.string.error_unknown
        "NEED_UPDATE_APP_VERSION" -> R.string.error_update_app_version
        "SMS_CODE_INVALID" -> R.string.error_wrong_sms_password
        "AUTH_REQUIRED", "BAD_TOKEN", "UNAUTHORIZED" -> R.string.error_auth_required
        "PROMO_CODE_NOT_FOUND", "REFERRAL_CODE_ERROR" -> R.string.error_wrong_promo_code
        else -> R.string.error_internal
    }

    @JvmStatic
    fun getErrorDescription(throwable: Throwable?): Int = when (throwable) {
        null -> R.string.error_unknown
        is ResponseException -> if (throwable.info.isNotEmpty()) getErrorDescription(throwable.info)
                                else getResponseErrorRes(throwable.code)
        is UnknownHostException, is ConnectException, is SocketTimeoutException -> R.string.error_bad_connection
        is HttpException -> getResponseErrorRes(throwable.code())
        is IOException -> R.string.error_bad_connection
        else -> R.string.error_unknown
    }

    /** Either of the above, for callers that hold the info or the throwable as Any. */
    @JvmStatic
    fun getErrorDescription(value: Any?): Int = when (value) {
        is Throwable -> getErrorDescription(value)
        is String -> getErrorDescription(value)
        else -> R.string.error_unknown
    }

    /** Text for an HTTP status code. */
    @JvmStatic
    fun getResponseErrorRes(code: Int): Int = when (code) {
        401, 403 -> R.string.error_auth_required
        in 500..599 -> R.string.error_internal
        else -> R.string.error_unknown
    }

    /** Writes the throwable to the log. */
    @JvmStatic
    fun logError(throwable: Throwable?) {
        if (throwable != null) Logger2.error(throwable.toString(), throwable)
    }

    // The same rule under the other names the callers use.
    @JvmStatic fun getDescription(info: String?): Int = getErrorDescription(info)
    @JvmStatic fun getDescription(throwable: Throwable?): Int = getErrorDescription(throwable)
    @JvmStatic fun getTextDescription(info: String?): Int = getErrorDescription(info)
    @JvmStatic fun getExceptionDescription(throwable: Throwable?): Int = getErrorDescription(throwable)
    @JvmStatic fun getThrowableDescription(throwable: Throwable?): Int = getErrorDescription(throwable)
    @JvmStatic fun errorUserDescription(info: String?): Int = getErrorDescription(info)
    @JvmStatic fun errorUserDescription(throwable: Throwable?): Int = getErrorDescription(throwable)
    @JvmStatic fun getErrorMessage(throwable: Throwable?): Int = getErrorDescription(throwable)
    @JvmStatic fun getErrorMessage(info: String?): Int = getErrorDescription(info)
    @JvmStatic fun getErrorMessageRes(value: Any?): Int = getErrorDescription(value)
    @JvmStatic fun getErrorRes(throwable: Throwable?): Int = getErrorDescription(throwable)
}

/** Text resource for a failed request's throwable. */
fun errorTextRes(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)

/** Text resource for a server warning's info code. */
fun warningTextRes(info: String?): Int = ErrorUtils.getErrorDescription(info)

/** Logs this throwable (see [ErrorUtils.logError]). */
fun Throwable?.logError() = ErrorUtils.logError(this)

/** The user text for a server info code. */
fun String?.describe(context: android.content.Context): String = context.getString(ErrorUtils.getErrorDescription(this))

/** The user text for a throwable. */
fun Throwable?.getErrorMessage(context: android.content.Context): String =
    context.getString(ErrorUtils.getErrorDescription(this))
