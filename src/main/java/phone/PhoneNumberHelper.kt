package phone

import android.telephony.PhoneNumberUtils

/** Phone numbers as the app sends them: digits and a leading plus only. */
class PhoneNumberHelper {
    /** "+1 (555) 010-2000" gives "+15550102000". */
    fun normalize(phone: String?): String = PhoneNumberUtils.normalizeNumber(phone.orEmpty())
}
