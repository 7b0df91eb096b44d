/*
 * Receives FCM data messages, turns the "command" field into a target activity intent with extras,
 * and posts a system notification for it. onMessageReceived parses "command_params" as JSON, picks
 * the activity, resets the shared request code and extras flag, then switches on the command. Most
 * branches end by calling showNotification, which reads the intent and pendingRequestCode fields
 * set just before, so those fields must be assigned first. The chat branch builds its own
 * inbox-style notification from a message list kept on the application object. onNewToken stores
 * the refreshed token and uploads it in a coroutine on the service's job, which onDestroy cancels;
 * both notification paths briefly wake the device when the screen is off.
 */
package com.calrinor.client.services

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import app.client.repository.ClientRepository
import app.common.PrefsStore
import app.profile.api.ClientApi
import com.calrinor.client.ClientApp
import com.calrinor.client.R
import com.calrinor.client.ui.main.provider.MainProviderActivity
import com.calrinor.client.ui.main.taxi.MainTaxiActivity
import com.calrinor.client.ui.tracking.TrackingActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import logging.Logger
import app.notifications.profileNotification
import app.notifications.pushTokenUpdate
import org.json.JSONException
import org.json.JSONObject
import org.koin.android.ext.android.inject
import org.koin.core.component.KoinComponent

/**
 * FirebaseListenerService is a service that listens to Firebase Cloud Messaging (FCM) events.
 */
class FirebaseListenerService : FirebaseMessagingService(), KoinComponent {

    /**
     * Parent of the coroutines launched here. Because it is a SupervisorJob, a failure in one
     * launch doesn't cancel the others. It is cancelled in onDestroy.
     */
    private val job = SupervisorJob()

    val preferencesHelper: PrefsStore by inject()
    val apiClient: ClientApi by inject()
    val syncManager: ClientRepository by inject()
    /**
     * Built for each message in onMessageReceived and later read by showNotification as the
     * PendingIntent target. It stays null when a message has no command.
     */
    var intent: Intent? = null
    /**
     * Request code for the PendingIntent. It is reset to 0 for each command and set to 1 for
     * pre-order updates, and a different request code makes the system treat the PendingIntent as
     * a distinct one.
     */
    var pendingRequestCode = pendingRequestCodeDefault
    /**
     * Set to false once reading a required extra from the params throws. Branches check it and
     * skip the notification when it is false.
     */
    var flagExtrasSettedRight = true

    companion object {
        const val pendingRequestCodeDefault = 0
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // Logging is wrapped so that a failure while formatting the message can't stop the
        // handling below.
        try {
            Logger.debug("Data: %s", remoteMessage.data.toString())
            Logger.debug("Notification Body: %s", remoteMessage.notification?.body)
            Logger.debug("From: %s", remoteMessage.from)
        }catch (e : Exception) {
            e.printStackTrace()
        }

        val data = remoteMessage.data
        // A missing field becomes the empty string. JSONObject rejects it, so commandParams stays
        // null.
        val commandParamsString = data["command_params"] ?: ""
        var commandParams: JSONObject? = null

        try {
            commandParams = JSONObject(commandParamsString)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // Only messages from this exact sender are handled. Messages from other senders, and
        // messages without a "command" key, are logged and then dropped without a notification.
        if (remoteMessage.from != null && remoteMessage.from == "YOUR_FCM_SENDER_ID") {
            val command = data["command"]

            if (command != null) {
                // A chat message with parsed params opens TrackingActivity with the chat shown.
                // Otherwise a stored PREF_FIRST_SCREEN of "shop" selects MainProviderActivity, and
                // anything else selects MainTaxiActivity. A chat message whose params failed to
                // parse therefore opens the main screen.
                intent = when {
                    command == "order_chat_message" && commandParams != null -> {
                        Intent(this, TrackingActivity::class.java).apply {
                            putExtra("arg_order_id", commandParams.optString("order_id"))
                            putExtra("arg_order_type", commandParams.optString("type"))
                            putExtra("arg_order_number", commandParams.optString("order_number"))
                            putExtra("open_chat", true)
                            putExtra("arg_allow_back_action", true)
                            putExtra("arg_is_back_to_main", true)
                        }
                    }

                    preferencesHelper.getString("PREF_FIRST_SCREEN") == "shop" -> {
                        Intent(this, MainProviderActivity::class.java)
                    }

                    else -> {
                        Intent(this, MainTaxiActivity::class.java)
                    }
                }


                // These fields persist across messages on the same service instance. Without this
                // reset, an earlier pre-order code or failed extra would carry over into this
                // message.
                pendingRequestCode = pendingRequestCodeDefault
                flagExtrasSettedRight = true
                // NEW_TASK is required to start an activity from a service context. CLEAR_TOP
                // delivers the intent to an existing instance of the target activity and clears
                // the activities above it.
                intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP

                when (command) {
                    "new_balance" -> {
                        intent?.putExtra("command", command)
                        // The balance update runs in a coroutine, and this branch shows no
                        // notification itself.
                        CoroutineScope(job).launch {
                            commandParams?.let { profileNotification(it, data) }
                        }
                        return
                    }

                    "worker_accept_offered_order" -> {
                        intent?.putExtra("command", command)
                        try {
                            // getString throws when order_id is absent, and !! throws when params
                            // are null. Either case clears the flag, so no notification appears.
                            intent?.putExtra("order_id", commandParams!!.getString("order_id"))
                        } catch (e: Exception) {
                            flagExtrasSettedRight = false
                        }

                        if (flagExtrasSettedRight)
                            showNotification(getString(R.string.app_name), data["body"], null)
                        return
                    }

                    "trip_client_completed" -> {
                        intent?.putExtra("command", command)
                        showNotification(
                            getString(R.string.app_name),
                            data["title"],
                            null
                        )
                        return
                    }

                    "update_order" -> {
                        try {
                            // For example, params {"status":"pre_order"} give request code 1,
                            // while any other status keeps 0. A missing status throws a
                            // JSONException here, which is only logged.
                            if (commandParams?.getString("status") != null && commandParams.getString("status") == "pre_order") {
                                pendingRequestCode = 1
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        }
                        intent?.putExtra("command", "update_order")

                        // If any of the three keys is missing, getString throws and the
                        // notification is suppressed. With null params, all three extras become
                        // null without throwing.
                        try {
                            intent?.putExtra("order_id", commandParams?.getString("order_id"))
                            intent?.putExtra("status_label", commandParams?.getString("status_label"))
                            intent?.putExtra("status", commandParams?.getString("status"))
                        } catch (e: Exception) {
                            flagExtrasSettedRight = false
                        }

                        if (flagExtrasSettedRight) {
                            var body = data["body"]
                            // An empty or missing push body falls back to the status label. For
                            // example, body "" with status_label "Driver assigned" shows "Driver
                            // assigned".
                            if (body.isNullOrEmpty()) {
                                body = intent!!.getStringExtra("status_label")
                            }

                            val title = getString(R.string.app_name)
                            // The status is passed along so showNotification can pick the sound.
                            showNotification(title, body, intent?.getStringExtra("status"))
                        }
                        return
                    }

                    "order_chat_message" -> {
                        intent?.putExtra("command", command)
                        val title = data["title"]
                        val bodyMessage = data["body"]
                        val SDK_INT = Build.VERSION.SDK_INT
                        // FLAG_IMMUTABLE exists only from API 23. FLAG_CANCEL_CURRENT cancels any
                        // earlier PendingIntent with the same request code before creating this
                        // one.
                        val flags = if (SDK_INT >= Build.VERSION_CODES.M) {
                            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                        } else {
                            PendingIntent.FLAG_CANCEL_CURRENT
                        }
                        val application = application as ClientApp

                        // Chat bodies accumulate on the application object across pushes, so the
                        // summary counts every message stored in that list. A null body is stored
                        // as "".
                        val pendingItems = application.pendingItems
                        val pending =
                            PendingIntent.getActivity(this, pendingRequestCode, intent, flags)
                        var name = ""

                        // Notification channels exist only from Android 8.0. On older versions
                        // name stays "", and the builder ignores the channel id.
                        if (SDK_INT >= Build.VERSION_CODES.O) { // Android 8.0
                            name = getString(R.string.chat)
                            name = createNotificationChannel(
                                "client_chat_notification",
                                name
                            )
                        }

                        val inboxStyle = NotificationCompat.InboxStyle()
                        inboxStyle.setBigContentTitle(title)
                        pendingItems.add(bodyMessage ?: "")
                        inboxStyle.setSummaryText(
                            getString(
                                R.string.notifications_chat_count,
                                pendingItems.size
                            )
                        )

                        // Show at most the last four chat messages
                        if (pendingItems.size > 4) {
                            // With 6 stored items the loop runs i = 2 until 6 and adds the last
                            // four lines. With 3 items the else branch adds all three.
                            for (i in pendingItems.size - 4 until pendingItems.size) {
                                val chatItem = pendingItems[i]
                                chatItem?.let {
                                    inboxStyle.addLine(chatItem)
                                }
                            }
                        } else {
                            for (chatItem in pendingItems) {
                                chatItem?.let {
                                    inboxStyle.addLine(chatItem)
                                }
                            }
                        }

                        // At this point name holds the channel id returned by
                        // createNotificationChannel, not the display name.
                        val mBuilder = NotificationCompat.Builder(this, name)
                        mBuilder.setStyle(inboxStyle)

                        mBuilder.setSmallIcon(R.mipmap.push)
                        mBuilder.setContentTitle(title)
                        mBuilder.setContentText(bodyMessage)
                        mBuilder.setVibrate(
                            longArrayOf(
                                1000L,
                                1000L,
                                1000L,
                                1000L,
                                1000L
                            )
                        )
                        mBuilder.setAutoCancel(true)
                        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
                        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
                        mBuilder.setCategory(NotificationCompat.CATEGORY_EVENT)
                        mBuilder.setLights(Color.RED, 1, 1)

                        mBuilder.setContentIntent(pending)

                        mBuilder.setSound(
                            Uri.parse("android.resource://${applicationContext.packageName}/${R.raw.message}")
                        )

                        val notificationManager =
                            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

                        // The fixed id 1004 makes each chat push replace the previous chat
                        // notification. The inbox lines and the count then summarize all stored
                        // messages.
                        notificationManager.notify(1004, mBuilder.build())
                        acquireWakeLocks()
                        return
                    }

                    "bulk_notify" -> {
                        intent?.putExtra("command", command)
                        val bodyMsg = data["body"]
                        // "bulk_message" matches no special sound case, so it gets the default
                        // sound. Unlike most commands, the title comes from the push itself.
                        this.showNotification(data["title"], bodyMsg, "bulk_message")
                        return
                    }

                    else -> {
                        // A command from the accepted sender that no branch handles still produces
                        // a notification, using the generic unknown text.
                        showNotification(getString(R.string.app_name), getString(R.string.unknown), null)
                        return
                    }
                }
            }
        }
    }

    fun showNotification(title: String?, body: String?, status: String?) {
        val SDK_INT = Build.VERSION.SDK_INT
        val flags = if (SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_CANCEL_CURRENT
        }
        // Uses the intent and request code fields set by onMessageReceived, so callers must assign
        // them before calling this.
        val pending = PendingIntent.getActivity(this, pendingRequestCode, intent, flags)
        var name: String = ""

        if (SDK_INT >= Build.VERSION_CODES.O) {
            name = getString(R.string.notifications_main_channel)
            // Registers the main channel on Android 8.0+ and uses its id. Repeated calls with the
            // same id don't create duplicate channels.
            name = createNotificationChannel("client_notification", name)
        }

        val mBuilder = NotificationCompat.Builder(this, name)
        mBuilder.setSmallIcon(R.mipmap.push)
        mBuilder.setContentTitle(title)
        val bigTextStyle = NotificationCompat.BigTextStyle(mBuilder)
        bigTextStyle.setBigContentTitle(title)
        bigTextStyle.bigText(body)
        mBuilder.setStyle(bigTextStyle)
        mBuilder.setContentText(body)
        mBuilder.setVibrate(longArrayOf(1000, 1000, 1000, 1000, 1000))
        mBuilder.setAutoCancel(true)
        mBuilder.setDefaults(NotificationCompat.DEFAULT_SOUND or NotificationCompat.DEFAULT_VIBRATE)
        mBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH)
        mBuilder.setCategory(NotificationCompat.CATEGORY_EVENT)
        mBuilder.setLights(Color.RED, 1, 1)
        mBuilder.setContentIntent(pending)
        // The statuses car_assigned and car_at_place get the sound resource. Every other status,
        // and null, get marimba_chord.
        val soundResource = if (status == null) {
            R.raw.marimba_chord
        } else when (status) {
            "car_assigned", "car_at_place" -> R.raw.sound
            else -> R.raw.marimba_chord
        }
        mBuilder.setSound(Uri.parse("android.resource://${applicationContext.packageName}/$soundResource"))

        val mNM = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // The notification id is the hash of the body. Pushes with an identical body replace each
        // other, while different bodies stack. A null body uses id 0.
        mNM.notify(body?.hashCode() ?: 0, mBuilder.build())
        acquireWakeLocks()
    }

    override fun onDestroy() {
        // Cancels coroutines still running for the token upload or balance updates before the
        // service goes away.
        job.cancel()
        super.onDestroy()
    }

    override fun onNewToken(refreshedToken: String) {
        Logger.debug("TEST111 Refreshed token: $refreshedToken")

        // The token is saved even when it is empty; only the upload is skipped for an empty
        // string.
        preferencesHelper.putFlag("is_token_received", true)
        preferencesHelper.putString("device_token", refreshedToken)

        if (refreshedToken.isNotEmpty()) {
            CoroutineScope(job).launch {
                pushTokenUpdate(refreshedToken)
            }
        }
    }

    /**
     * Briefly holds wake locks when the screen is off.
     */
    private fun acquireWakeLocks() {
        val powerManager = application.getSystemService(POWER_SERVICE) as PowerManager
        // Runs only when the screen is off. Both locks release themselves after the 5000 ms
        // timeout, so no explicit release is needed.
        if (!powerManager.isInteractive) {
            // Wake-up lock held for 5 seconds
            powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.ON_AFTER_RELEASE or PowerManager.PARTIAL_WAKE_LOCK,
                applicationContext.packageName + ":MyLock",
            ).acquire(5000L)

            // Keep the CPU running for 5 seconds
            powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK,
                applicationContext.packageName + ":MyCpuLock"
            ).acquire(5000L)
        }
    }

    /**
     * Create a new notification channel
     *
     * @param channelId   Id of the channel
     * @param channelName Name of the channel
     * @return ChannelId
     */
    private fun createNotificationChannel(channelId: String, channelName: String): String {
        // IMPORTANCE_HIGH lets this channel show heads-up notifications. On Android 8.0+, the
        // channel's importance, not the builder's priority, decides this.
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            enableLights(true) // Enable lights
            enableVibration(true) // Enable vibration
        }

        // Register the channel with the system
        val service = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        service.createNotificationChannel(channel)

        // Returning the id lets callers pass it straight to NotificationCompat.Builder.
        return channelId
    }
}
