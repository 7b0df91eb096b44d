package localization

import android.content.Context
import app.constants.AppConstants2
import eventloop.g0_2
import extensions.getLocale
import java.util.Locale

/** Languages the app can be shown in (codes, see AppConstants2.languages). */
val currentAppLanguages: List<String>
    get() = AppConstants2.languages.toList()

/** Languages offered for choosing (AppConstants2.shortLanguages). */
val supportedLocaleLanguages: List<String>
    get() = AppConstants2.shortLanguages.toList()

/** The app's locale and language names. */
object LocaleHelper {
    /** The locale the context's resources are shown in. */
    @JvmStatic fun getLocale(context: Context): Locale = context.getLocale()

    @JvmStatic fun locale(context: Context): Locale = context.getLocale()

    /** The language's name in that language, e.g. "en" gives "English". */
    @JvmStatic fun getLanguageName(context: Context, language: String?): String = g0_2.f0.R(context, language)
}
