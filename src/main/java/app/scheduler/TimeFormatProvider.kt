/*
 * Lambda that creates a new "HH:mm" formatter in the default locale on each call.
 */
package app.scheduler

import java.text.SimpleDateFormat
import java.util.Locale

val TimeFormatProvider = { SimpleDateFormat("HH:mm", Locale.getDefault()) }
