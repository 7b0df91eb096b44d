package common

import app.media2.DateUtils2
import app.model.Profile
import java.util.Date

/** Order dates (see DateUtils2). */
object DateUtils {
    /** An API date-time ("dd.MM.yyyy HH:mm:ss") in the profile's time; null when unreadable. */
    @JvmStatic fun parseDate(dateTime: String?, profile: Profile): Date? =
        if (dateTime.isNullOrEmpty()) null else DateUtils2.parseDateTime(dateTime, profile)
}
