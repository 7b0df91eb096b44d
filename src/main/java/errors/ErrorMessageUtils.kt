package errors

import android.content.Context
import util.TimeUtils

/**
 * The user text (a String) for a failed request, built from [ErrorUtils]'s rule.
 *
 * The four-argument forms take (source, error, context, expression): source is the helper the
 * caller was written against (g0_2.e0, ErrorUtils.INSTANCE, ...) and is not needed, error is the
 * throwable or the server info code, and expression is only the text of the caller's expression.
 */
object ErrorMessageUtils {

    @JvmStatic
    fun getErrorDescription(source: Any?, error: Any?, context: Context, expression: String?): String =
        context.getString(ErrorUtils.getErrorDescription(error))

    @JvmStatic fun getErrorDescription(info: String?): Int = ErrorUtils.getErrorDescription(info)
    @JvmStatic fun getErrorDescription(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
    @JvmStatic fun getErrorDescription(error: Any?): Int = ErrorUtils.getErrorDescription(error)

    @JvmStatic fun getErrorString(source: Any?, error: Any?, context: Context, expression: String?): String =
        getErrorDescription(source, error, context, expression)
    @JvmStatic fun getErrorMessage(source: Any?, error: Any?, context: Context, expression: String?): String =
        getErrorDescription(source, error, context, expression)
    @JvmStatic fun getErrorText(source: Any?, error: Any?, context: Context, expression: String?): String =
        getErrorDescription(source, error, context, expression)
    @JvmStatic fun describeThrowable(source: Any?, error: Any?, context: Context, expression: String?): String =
        getErrorDescription(source, error, context, expression)
    @JvmStatic fun getMessage(source: Any?, error: Any?, context: Context, expression: String?): String =
        getErrorDescription(source, error, context, expression)
    @JvmStatic fun getThrowableText(source: Any?, error: Any?, context: Context, expression: String?): String =
        getErrorDescription(source, error, context, expression)
    @JvmStatic fun throwableDescription(source: Any?, error: Any?, context: Context, expression: String?): String =
        getErrorDescription(source, error, context, expression)

    /** The text resource for a throwable. */
    @JvmStatic fun getErrorMessage(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
    @JvmStatic fun errorStringRes(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)

    /** The text resource for a server info code. */
    @JvmStatic fun errorDescription(info: String?): Int = ErrorUtils.getErrorDescription(info)

    /** The user text for a throwable. */
    @JvmStatic fun describe(throwable: Throwable?, context: Context): String =
        context.getString(ErrorUtils.getErrorDescription(throwable))

    /** The request time stamp (see [TimeUtils.currentTime]). */
    @JvmStatic fun currentTime(): String = TimeUtils.currentTime()

    // toString() building: "<builder><value><end>".
    @JvmStatic fun b(builder: StringBuilder, value: String?, end: Char): String = appendAndClose(builder, value, end)

    @JvmStatic fun appendAndClose(builder: StringBuilder, value: Any?, end: Char): String =
        builder.append(value).append(end).toString()

    /** A builder that starts with [text] followed by [next]. */
    @JvmStatic fun builderOf(text: String?, next: Char): StringBuilder = StringBuilder().append(text).append(next)
}
