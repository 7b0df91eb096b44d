/*
 * Fetches the current FCM registration token as WorkManager work and saves it with a received flag
 * in PrefsStore. It then announces the token with a local "registrationComplete" broadcast that
 * carries it as an extra.
 */
package com.calrinor.client.services

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.firebase.messaging.FirebaseMessaging
import app.common.PrefsStore

class FirebaseTokenWorker(
    context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        with(applicationContext) {
            val prefs = PrefsStore(this)
            try {

                // The listener fires after the task completes, so the result below does not wait
                // for the token; the broadcast goes out once the token is there.
                FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        prefs.putFlag("is_token_received", true)
                        prefs.putString("device_token", task.result)
                        LocalBroadcastManager.getInstance(applicationContext)
                            .sendBroadcast(Intent("registrationComplete").putExtra("device_token", task.result))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Only exceptions thrown while starting the request land here. A token task that
                // fails later leaves the prefs unchanged.
                prefs.putFlag("is_token_received", false)
            }
        }
        // Success is reported at once, whether or not a token arrives, so WorkManager never
        // retries this work.
        return Result.success()
    }
}
