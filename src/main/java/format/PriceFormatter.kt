package format

import android.content.Context
import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Prices as the app shows and stores them.
 *
 * Shown: rounded to kopecks, without trailing zeros and with a dot: 150.0 -> "150",
 * 99.5 -> "99.5", 10.257 -> "10.26"; no value -> "0".
 * Stored (cart rows): always two decimals: 150 -> "150.00"; no value -> "0.00", or null when
 * the price is optional (a discount price).
 */
object PriceFormatter {

    /** The shown form of [value] (a number, or a number in text). */
    @JvmStatic
    fun format(value: Number?): String {
        if (value == null) return "0"
        val d = value.toDouble()
        if (d.isNaN() || d.isInfinite()) return "0"
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().let {
            if (it.signum() == 0) "0" else it.toPlainString()
        }
    }

    @JvmStatic
    fun format(value: String?): String = format(value?.trim()?.replace(',', '.')?.toDoubleOrNull())

    /** The stored form: two decimals; null for a missing optional price. */
    @JvmStatic
    fun format(value: Number?, optional: Boolean): String? {
        if (value == null) return if (optional) null else "0.00"
        return String.format(Locale.US, "%.2f", value.toDouble())
    }

    @JvmStatic fun formatPrice(value: Number?): String = format(value)
    @JvmStatic fun formatPrice(value: String?): String = format(value)
    @JvmStatic fun toFormattedPrice(value: Number?): String = format(value)
    @JvmStatic fun formatNullablePrice(value: Number?, optional: Boolean): String? = format(value, optional)

    /** A price from the server (text) in the stored form. */
    @JvmStatic fun parsePrice(value: String?): String = format(value?.trim()?.replace(',', '.')?.toDoubleOrNull(), false)!!
    @JvmStatic fun parsePrice(value: String?, optional: Boolean): String? =
        format(value?.trim()?.replace(',', '.')?.toDoubleOrNull(), optional)

    @JvmStatic fun parsePrice(value: Number?): String = format(value, false)!!
    @JvmStatic fun parsePrice(value: Number?, optional: Boolean): String? = format(value, optional)

    /** Glide for image loading in this context. */
    @JvmStatic fun with(context: Context): RequestManager = Glide.with(context)
    @JvmStatic fun imageLoader(context: Context): RequestManager = Glide.with(context)

    /** Distance in kilometres between two points (haversine, mean Earth radius). */
    @JvmStatic
    fun z(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double = distanceKm(lat1, lon1, lat2, lon2)

    @JvmStatic
    fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 6371.0088 * asin(sqrt(a.coerceIn(0.0, 1.0)))
    }

    // Room cursor helpers used by hand-written DAOs.
    @JvmStatic fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        roomQuery(db, query, maybeCopy, null)

    @JvmStatic fun getColumnIndex(cursor: Cursor, name: String): Int = getColumnIndexOrThrow(cursor, name)
}

/** The shown form of a price (see [PriceFormatter.format]). */
fun Number?.formatPrice(): String = PriceFormatter.format(this)

@JvmName("stringFormatPrice")
fun String?.formatPrice(): String = PriceFormatter.format(this)

@JvmName("formatPriceOf")
fun formatPrice(value: Number?): String = PriceFormatter.format(value)
