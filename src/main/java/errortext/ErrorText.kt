/*
 * Maps server info codes and throwables to user text or string resource ids under the names
 * callers use. The four-argument forms hand off to ErrorMessageUtils, which resolves the resource
 * with Context.getString. The one-argument forms return only the resource id, and describe turns
 * an info code into text.
 */
package errortext

import android.content.Context
import errors.ErrorMessageUtils
import errors.ErrorUtils

/**
 * The user text for a server warning's info code (and for throwables, by the same rule as
 * [ErrorUtils]). The four-argument forms take (source, info, context, expression) like
 * [ErrorMessageUtils].
 */
object ErrorText {

    /**
     * A String info follows the info-code rule, a Throwable the throwable rule, and any other
     * value, null included, gives error_unknown.
     */
    @JvmStatic fun getMessage(source: Any?, info: Any?, context: Context, expression: String?): String =
        ErrorMessageUtils.getErrorDescription(source, info, context, expression)
    @JvmStatic fun describeInfo(source: Any?, info: Any?, context: Context, expression: String?): String =
        ErrorMessageUtils.getErrorDescription(source, info, context, expression)
    @JvmStatic fun getInfoText(source: Any?, info: Any?, context: Context, expression: String?): String =
        ErrorMessageUtils.getErrorDescription(source, info, context, expression)
    @JvmStatic fun errorDescription(source: Any?, info: Any?, context: Context, expression: String?): String =
        ErrorMessageUtils.getErrorDescription(source, info, context, expression)
    @JvmStatic fun infoDescription(source: Any?, info: Any?, context: Context, expression: String?): String =
        ErrorMessageUtils.getErrorDescription(source, info, context, expression)

    /**
     * Null or empty gives error_unknown, a known code its own text, any other code error_internal;
     * e.g. "BAD_TOKEN" gives error_auth_required.
     */
    @JvmStatic fun getErrorDescription(info: String?): Int = ErrorUtils.getErrorDescription(info)
    /**
     * A ResponseException with non-empty info follows the info rule, otherwise its HTTP code; a
     * lost connection gives error_bad_connection.
     */
    @JvmStatic fun getErrorDescription(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)
    @JvmStatic fun getDescription(info: String?): Int = ErrorUtils.getErrorDescription(info)
    @JvmStatic fun format(info: String?): Int = ErrorUtils.getErrorDescription(info)
    @JvmStatic fun toTextRes(throwable: Throwable?): Int = ErrorUtils.getErrorDescription(throwable)

    @JvmStatic fun describe(info: String?, context: Context): String =
        context.getString(ErrorUtils.getErrorDescription(info))

    // toString() building: "<builder><value><end>".
    @JvmStatic fun appendAndClose(builder: StringBuilder, value: Any?, end: Char): String =
        builder.append(value).append(end).toString()
    /**
     * Appends to the given builder and returns its whole text; e.g. "A(x=", true and ')' give
     * "A(x=true)".
     */
    @JvmStatic fun endWithBoolean(builder: StringBuilder, value: Boolean, end: Char): String =
        builder.append(value).append(end).toString()
    @JvmStatic fun endWithObject(builder: StringBuilder, value: Any?, end: Char): String =
        builder.append(value).append(end).toString()
}
