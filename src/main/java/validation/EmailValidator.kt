package validation

import android.util.Patterns

/** E-mail address check (Android's address pattern). */
class EmailValidator {
    fun isValid(email: String?): Boolean = !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
