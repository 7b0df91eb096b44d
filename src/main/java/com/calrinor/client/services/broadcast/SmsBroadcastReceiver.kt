/*
 * Receives the SMS Retriever result broadcast, takes the six-digit code from the message and
 * rebroadcasts it under SMS_BROADCAST_ACTION to this app's package only. A status other than
 * success still sends the broadcast, but without EXTRA_SMS_CODE, so listeners learn the wait ended
 * without a code. A broadcast with no extras is logged to the crash reporter and sends nothing.
 */
package com.calrinor.client.services.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import crash.CrashReporter
import java.util.regex.Pattern

class SmsBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
            val smsBundle = intent.extras
            if (smsBundle == null) {
                val error = IllegalArgumentException("Sms broadcast extra is null")
                val crashReporter = CrashReporter.getInstance()
                error.printStackTrace()
                crashReporter.logException(error)
                return
            }
            val status = smsBundle[SmsRetriever.EXTRA_STATUS] as Status?
            val intentAction = Intent(SMS_BROADCAST_ACTION)
            // Setting the package limits delivery of the rebroadcast to receivers inside this app.
            intentAction.setPackage(context.packageName)
            // A missing status is treated like a timeout
            if ((status?.statusCode ?: CommonStatusCodes.TIMEOUT) == CommonStatusCodes.SUCCESS) {
                val smsMessage = smsBundle[SmsRetriever.EXTRA_SMS_MESSAGE] as String
                intentAction.putExtra(EXTRA_SMS_CODE, parseSmsCode(smsMessage))
            }
            // This is sent on every path that reaches it, with or without the code extra.
            context.sendBroadcast(intentAction)
        }
    }

    companion object {
        const val SMS_BROADCAST_ACTION = "auth_broadcast_sms_code"
        const val EXTRA_SMS_CODE = "sms_code"

        // Returns the first six-digit code in the message, or an empty string
        fun parseSmsCode(smsMessage: String): String {
            val pattern = Pattern.compile("(\\d{6})")
            val matcher = pattern.matcher(smsMessage)
            // The pattern has no digit boundaries, so "Code 123456 expires" gives "123456" and
            // "code 1234567" also gives "123456"; a message with no run of six digits gives "".
            return if (matcher.find()) matcher.group(0) else ""
        }
    }
}
