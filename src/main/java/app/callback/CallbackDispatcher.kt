/*
 * Routes callbacks from many listener and supplier interfaces through one class: each method casts
 * `target` to the type it needs, and for methods that serve several callers the `kind` value picks
 * the branch, so a `kind` paired with the wrong `target` fails with a ClassCastException. Methods
 * without a `when` ignore `kind`. The work covers an HTTP POST that sends a gzipped JSON body and
 * maps failures to status codes, grouping cursor rows into a map, pull-to-refresh reloads that
 * check connectivity first, returning decoder buffers for reuse, and passing IME content on to a
 * view. No state is kept between calls beyond `target` and `kind`.
 */
package app.callback

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.database.Cursor
import android.location.Location
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.inputmethod.InputContentInfo
import android.widget.Button
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import com.calrinor.client.R
import com.calrinor.client.ui.login.code.LoginCodeFragment
import com.calrinor.client.ui.orders.order_list.OrderListFragment
import com.calrinor.client.ui.other.coupons.CouponActivity
import com.calrinor.client.ui.other.news.NewsActivity
import com.calrinor.client.ui.other.settings.SettingsActivity
import com.calrinor.client.ui.own_addresses.OwnAddressActivity
import com.calrinor.client.ui.payment.PaymentActivity
import com.calrinor.client.ui.profile.ProfileActivity
import com.calrinor.client.ui.view.PinView

import app.ownaddress.favorite.getClientOwnAddresses
import profile2.clientProfileRequest
import app.editor.ProfileEditDialog
import app.editor.NetworkAvailabilityCallback
import app.drawer.CheckBoxGroup
import app.trips.view.OwnTripListFragment
import app.login.code.SubmitCodeClickListener
import app.login.code.ResendCodeClickListener
import app.common.PrefsStore
import app.logging.JsonParser
import app.logging.JsonValue
import app.media2.NetworkUtils
import app.media.decoder.AbstractDecoder
import app.media.EventBus
import app.media.EventRelay
import app.media.Playback
import app.media.ResponseHandler
import app.codec.CodecMatcher
import app.media.Matchable
import app.util.provider.ResultProvider
import location.FusedLocationSource
import ui.state2.ScreenState
import app.logging.AppLogger
import logging.Logger2
import app.encoding.EncodingException
import app.transport.HttpTransport
import app.eventstore.CursorLoader
import app.eventstore.EventStorage
import app.eventstore.Session
import app.scheduling.EventUploader
import app.scheduling.JobQueue
import app.events.EventChannel
import app.events.Listener
import app.events.MainDispatcher
import app.tasks.KeyboardShowTask
import app.retry.Observer
import com.google.android.exoplayer2.decoder.OutputBuffer
import app.subtitle.ObjectPool
import app.subtitle.PoolObject
import app.crashlytics.CrashlyticsHolder
import app.crashlytics.CrashlyticsLogger
import app.crashlytics.NativeComponent
import app.inject.ComponentProvider
import app.inject.CrashlyticsSetup

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashSet
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import kotlinx.coroutines.launch
import moxy.presenterScope

/**
 * One callback object shared by many listener types; [kind] selects which behaviour runs
 * for methods that serve more than one caller.
 */
class CallbackDispatcher(
    @JvmField val target: Any,
    val kind: Int,
) : OnCompleteListener<String>, ActivityResultCallback<ActivityResult>, PinView.PinListener, SwipeRefreshLayout.OnRefreshListener, CheckBoxGroup.CheckedItemListener<Any>, OnSuccessListener<Any?>, ResultProvider.Supplier<Any?>, CursorLoader.CursorCallback, CursorLoader.RowListener, EventChannel.Subscriber, EventBus.EventSubscriber, CodecMatcher.Matcher2, Observer, OutputBuffer.Owner<AbstractDecoder.OutputBuffer>, CrashlyticsSetup.CrashlyticsCallback, InputConnectionCompat.OnCommitContentListener {

    /**
     * Kind 16 returns the result of `cleanUp()`, and kind 18 returns the result of `refresh()`.
     * Kind 17 resets the uploader metrics and returns null.
     */
    override fun get(): Any? {
        return when (kind) {
            16 -> (target as EventStorage).cleanUp()
            17 -> {
                (target as EventUploader).metrics.reset()
                null
            }
            18 -> (target as Session).refresh()
            else -> {
                // Every kind other than 16, 17 and 18 lands here, so `target` must be a JobQueue.
                // Each job from `jobs.getAll()` is dispatched with the value 1, and the method
                // returns null.
                val queue = target as JobQueue
                for (item in queue.jobs.getAll()) {
                    queue.dispatcher.dispatch(item, 1)
                }
                null
            }
        }
    }

    /**
     * Kind 15 sends a transport request and always returns a TransportResponse, including on
     * failure. Any other kind reads the cursor into the map held in `target` and returns null.
     */
    override fun apply(input: Any?): Any? {
        return when (kind) {

            15 -> {
                val transport = target as HttpTransport
                val request = input as HttpTransport.TransportRequest
                Logger2.info("Making request to: %s", request.url)
                val httpURLConnection = request.url.openConnection() as HttpURLConnection
                // The connect timeout is fixed at 30000 ms (30 s), while the read timeout comes
                // from the transport.
                httpURLConnection.connectTimeout = 30000
                httpURLConnection.readTimeout = transport.readTimeout
                httpURLConnection.doOutput = true
                // Redirects are not followed, so a 301, 302 or 307 reaches the status check below
                // and is handed back to the caller with its Location.
                httpURLConnection.instanceFollowRedirects = false
                httpURLConnection.requestMethod = "POST"
                httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"))
                // The body written below is gzip-compressed JSON, which is what these two headers
                // declare.
                httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
                httpURLConnection.setRequestProperty("Content-Type", "application/json")
                httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
                // The API key header is added only when the request carries a key; a null key
                // sends no header.
                val str = request.apiKey
                if (str != null) {
                    httpURLConnection.setRequestProperty("X-Goog-Api-Key", str)
                }
                // ConnectException and UnknownHostException are subclasses of IOException, so they
                // must be caught before the IOException clause; otherwise they would be reported
                // as 400 instead of 500.
                try {
                    // Opening the output stream starts the connection. The nested `use` blocks
                    // close the gzip stream, which writes its trailer, before the status is read
                    // below.
                    httpURLConnection.outputStream.use { outputStream ->
                        GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                            val builder = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                            transport.encoder.encode(request.body, builder)
                        }
                    }
                } catch (th: ConnectException) {
                    Logger2.error(
                        "CctTransportBackend",
                        "Couldn't open connection, returning with 500",
                        th
                    )
                    // A connection failure becomes status 500 with no redirect URL and 0 as the
                    // third value, instead of propagating.
                    return HttpTransport.TransportResponse(
                        500,
                        null,
                        0L
                    )
                } catch (th2: UnknownHostException) {
                    Logger2.error(
                        "CctTransportBackend",
                        "Couldn't open connection, returning with 500",
                        th2
                    )
                    return HttpTransport.TransportResponse(
                        500,
                        null,
                        0L
                    )
                } catch (th3: EncodingException) {
                    Logger2.error(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        th3
                    )
                    // An encoding failure or any other IOException while writing becomes status
                    // 400 with no redirect URL and 0.
                    return HttpTransport.TransportResponse(
                        400,
                        null,
                        0L
                    )
                } catch (th4: IOException) {
                    Logger2.error(
                        "CctTransportBackend",
                        "Couldn't encode request, returning with 400",
                        th4
                    )
                    return HttpTransport.TransportResponse(
                        400,
                        null,
                        0L
                    )
                }
                // Reading `responseCode` waits for the server's reply, so it comes only after the
                // whole body has been written.
                val responseCode = httpURLConnection.responseCode
                Logger2.info("Status Code: %d", responseCode)
                Logger2.debug(
                    "CctTransportBackend",
                    "Content-Type: %s",
                    httpURLConnection.getHeaderField("Content-Type")
                )
                Logger2.debug(
                    "CctTransportBackend",
                    "Content-Encoding: %s",
                    httpURLConnection.getHeaderField("Content-Encoding")
                )
                // Example: a 302 reply with a Location header yields TransportResponse(302,
                // URL(location), 0), and the body is not read.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    return HttpTransport.TransportResponse(
                        responseCode,
                        URL(httpURLConnection.getHeaderField("Location")),
                        0L
                    )
                }
                // Any other status that is not 200, for example 404, yields (404, null, 0) without
                // reading the body.
                if (responseCode != 200) {
                    return HttpTransport.TransportResponse(
                        responseCode,
                        null,
                        0L
                    )
                }
                httpURLConnection.inputStream.use { inputStream ->
                    var inputStream2: InputStream = inputStream
                    // The reply is unzipped only when the server declares gzip encoding; otherwise
                    // the raw stream is parsed.
                    if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                        inputStream2 = GZIPInputStream(inputStream2)
                    }
                    // The parsed JSON value becomes the third field of the response, in place of
                    // the 0 used on every failure path.
                    inputStream2.use { stream ->
                        return HttpTransport.TransportResponse(
                            responseCode,
                            null,
                            (JsonParser.parse(
                                BufferedReader(
                                    InputStreamReader(
                                        stream
                                    )
                                )
                            ) as JsonValue).value
                        )
                    }
                }
            }

            else -> {
                // In this branch, column 0 of each row is the long key, and columns 1 and 2 are
                // the strings of a RowEntry. Example: the rows (7,"a","b") and (7,"c","d") leave
                // result[7] holding both entries.
                val result = target as MutableMap<Long, MutableSet<CursorLoader.RowEntry>>
                val cursor = input as Cursor
                // `moveToNext` starts from the cursor's current position. An empty cursor leaves
                // the map untouched, and the cursor is not closed here.
                while (cursor.moveToNext()) {
                    val key = cursor.getLong(0)
                    var set = result[key]
                    // A set is created only the first time a key appears; later rows with the same
                    // key add to that set.
                    if (set == null) {
                        set = HashSet()
                        result[key] = set
                    }
                    set.add(CursorLoader.RowEntry(cursor.getString(1), cursor.getString(2)))
                }
                null
            }
        }
    }

    /**
     * Stores the provider's component, cast to NativeComponent, in the holder's `native` reference
     * after logging that it is available.
     */
    override fun onCrashlyticsAvailable(provider: ComponentProvider) {
        val holder = target as CrashlyticsHolder
        CrashlyticsLogger.logger.log("Crashlytics native component now available.")
        holder.native.set(provider.get() as NativeComponent)
    }

    override fun onActivityResult(output: ActivityResult) {
        when (kind) {

            3 -> {
                val dialog = target as ProfileEditDialog
                if (output.resultCode == Activity.RESULT_OK) {
                    // Only RESULT_OK registers the callback, and it uses a default NetworkRequest
                    // with no added capabilities. The callback receives both the dialog and the
                    // manager. Other result codes do nothing.
                    val connectivityManager = dialog.requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val build = NetworkRequest.Builder().build()
                    connectivityManager.registerNetworkCallback(
                        build,
                        NetworkAvailabilityCallback(dialog, connectivityManager)
                    )
                }
            }

            else -> {
                // Every kind other than 3 lands here. The city is refreshed from the profile only
                // when the result is RESULT_OK.
                val activity = target as SettingsActivity
                if (output.resultCode == Activity.RESULT_OK) {
                    activity.updateCityFromProfile()
                }
            }
        }
    }

    /**
     * Kinds 5 to 11 first stop the refresh spinner, then reload, so the indicator does not stay
     * visible while loading. Any other kind reloads trips without touching the spinner.
     */
    override fun onRefresh() {
        when (kind) {

            5 -> {
                val order = target as OrderListFragment
                (order.findCachedViewById(R.id.swipe) as SwipeRefreshLayout)
                    .setRefreshing(false)
                order.loadOrders()
            }
            6 -> {
                val coupon = target as CouponActivity
                (coupon.findCachedViewById(R.id.swipe) as SwipeRefreshLayout).setRefreshing(false)
                coupon.loadCoupons()
            }
            7 -> {
                val news = target as NewsActivity
                (news.findCachedViewById(R.id.swipe) as SwipeRefreshLayout).setRefreshing(false)

                // When the device is offline, only a log line is written; the news list is not
                // reloaded.
                if (NetworkUtils.isOnline(news)) {
                    val presenter = news.presenter
                    // Resetting `page` to 1 before requesting makes the reload start from the
                    // first page instead of continuing from a later one.
                    presenter.page = 1
                    presenter.requestNewsList(true)
                } else {
                    AppLogger.e("NewsActivity not connected to internet!")
                }
            }
            9 -> {
                val address = target as OwnAddressActivity
                (address.findCachedViewById(R.id.swipe) as SwipeRefreshLayout).setRefreshing(false)

                if (NetworkUtils.isOnline(address)) {
                    val presenter = address.presenter
                    // The address request runs on the presenter's `ioDispatcher` inside
                    // `presenterScope`. When offline, an error screen state is shown instead.
                    presenter.presenterScope.launch(
                        presenter.ioDispatcher,
                        block = presenter.getClientOwnAddresses()
                    )
                } else {
                    AppLogger.e("OwnAddressActivity not connected to internet!")
                    val errorMessage = address.getString(R.string.error_bad_connection)
                    address.showScreenState(ScreenState.Error(errorMessage))
                }
            }
            10 -> {
                // This branch looks up `R.id.content` with `findCachedView`, unlike the other
                // branches, which use `R.id.swipe`.
                val payment = target as PaymentActivity
                (payment.findCachedView(R.id.content) as SwipeRefreshLayout).setRefreshing(false)

                if (NetworkUtils.isOnline(payment)) {
                    val presenter = payment.presenter
                    presenter.loadInitialData()
                } else {
                    AppLogger.e("PaymentActivity not connected to internet!")
                    val errorMessage = payment.getString(R.string.error_bad_connection)
                    payment.showScreenState(ScreenState.Error(errorMessage))
                }
            }
            11 -> {
                val profile = target as ProfileActivity
                (profile.findCachedViewById(R.id.swipe) as SwipeRefreshLayout).setRefreshing(false)

                if (NetworkUtils.isOnline(profile)) {
                    val presenter = profile.presenter
                    // The loading state is shown before the request is launched. The offline path
                    // below shows an error but, unlike the other branches, writes no log.
                    presenter.getViewState().showScreenState(ScreenState.Loading.INSTANCE)
                    presenter.presenterScope.launch(
                        presenter.ioDispatcher,
                        block = { presenter.clientProfileRequest() }
                    )
                } else {
                    val errorMessage = profile.getString(R.string.error_bad_connection)
                    profile.showScreenState(ScreenState.Error(errorMessage))
                }
            }

            else -> {
                // This default branch does not check connectivity or stop the spinner.
                val trip = target as OwnTripListFragment
                trip.loadTrips()
            }
        }
    }

    /**
     * Returns 1 when the candidate matches the handler and 0 when it does not. It returns -1 only
     * when `matches` throws PatternException; any other exception propagates.
     */
    override fun evaluate(candidate: Any?): Int {
        val handler = target as ResponseHandler
        val matchable = candidate as Matchable
        var result = -1
        try {
            result = if (matchable.matches(handler)) 1 else 0
        } catch (e: CodecMatcher.PatternException) {
            // A failed check keeps the score at -1.
        }
        return result
    }

    /**
     * Uses only the `host` argument, wrapping the listener before attaching it; `target` and
     * `kind` are not used.
     */
    override fun attachListener(host: Any?, listener: Listener) {
        (host as Playback.ListenerHost).attach(Playback.ListenerWrapper(listener))
    }

    /**
     * The token is stored only when the task succeeds, with the flag set before the token. A
     * failed task leaves the prefs unchanged.
     */
    override fun onComplete(task: Task<String>) {
        val prefs = target as PrefsStore
        if (task.isSuccessful) {
            prefs.putFlag("is_token_received", true)
            prefs.putString("device_token", task.result)
        }
    }

    /**
     * When `i` is 6, the button is enabled, labelled confirm and submits the code. Otherwise it is
     * enabled only while the timeout text is hidden and resends the code. Example: `i` = 3 with
     * the timer visible gives a disabled button that still reads confirm.
     */
    override fun updateTimeoutButton(i: Int) {
        val fragment = target as LoginCodeFragment
        val isEnabled: Boolean
        val confirmText: Int
        val btnContTimeout = fragment.findChildView(R.id.btn_continue) as Button
        if (i == 6) {
            isEnabled = true
        } else {
            val tvTimeout = fragment.findChildView(R.id.tv_timeout) as TextView
            isEnabled = tvTimeout.visibility != View.VISIBLE
        }

        btnContTimeout.setEnabled(isEnabled)
        if (i == 6) {
            (fragment.findChildView(R.id.btn_continue) as Button).setText(fragment.getString(R.string.dialog_answer_confirm))
            val btnContConfirm = fragment.findChildView(R.id.btn_continue) as Button
            // Both click listeners receive 400L along with the fragment.
            btnContConfirm.setOnClickListener(SubmitCodeClickListener(400L, fragment))
        } else {
            val btnContResend = fragment.findChildView(R.id.btn_continue) as Button
            btnContResend.setOnClickListener(ResendCodeClickListener(400L, fragment))
            val tvTimeout2 = fragment.findChildView(R.id.tv_timeout) as TextView
            // The resend label is shown only once the timeout text is hidden; while the timer is
            // visible, the text stays on confirm.
            confirmText = if (tvTimeout2.visibility != View.VISIBLE) R.string.button_send_code_again
            else R.string.dialog_answer_confirm
            (fragment.findChildView(R.id.btn_continue) as Button).setText(fragment.getString(confirmText))
        }
    }

    override fun onSuccess(o: Any?) {
        val source = target as FusedLocationSource
        // A null location, which this success callback can receive, is ignored, so the listener
        // sees only real fixes.
        val location = o as Location?
        if (location != null) {
            source.listener.onLocationChanged(location)
        }
    }

    /**
     * Kind 27 returns the object to the pool; every other kind returns the buffer to the decoder.
     * In both cases the item is cleared before it can be reused.
     */
    override fun releaseOutputBuffer(released: AbstractDecoder.OutputBuffer) {
        when (kind) {
            27 -> {
                val pool = target as ObjectPool
                val item = released as PoolObject
                // Clearing, storing and trimming all happen under the pool's lock, so `size` and
                // `items` change together.
                synchronized(pool.lock) {
                    item.clear()
                    // The item goes into the slot at the old `size`, and `size` is then
                    // incremented. Example: with size 2, the item lands in items[2] and size
                    // becomes 3.
                    pool.items[pool.size++] = item
                    pool.trim()
                }
            }
            else -> {
                val decoder = target as AbstractDecoder
                val buffer = released as AbstractDecoder.OutputBuffer
                buffer.clear()
                // Unlike the pool branch, this append takes no lock here.
                decoder.availableOutputs.add(buffer)
            }
        }
    }

    /**
     * Wraps the message in a KeyboardShowTask with the value 18 and posts it to the main
     * dispatcher's handler. Delivery therefore happens later, on that handler's thread, not inside
     * this call.
     */
    override fun postEvent(message: EventBus.EventMessage?) {
        val relay = target as EventRelay
        val dispatcher = relay.dispatcher
        val task = KeyboardShowTask(relay, message, 18)
        (dispatcher as MainDispatcher).handler.post(task)
    }

    override fun onCommitContent(content: InputContentInfoCompat, flags: Int, bundle: Bundle?): Boolean {
        var bundle2 = bundle
        val view = target as View
        // Permission is requested only on API 25 and above and when bit 1 of `flags` is set. If
        // the request fails, the method returns false and nothing is inserted.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            try {
                content.requestPermission()
            } catch (exception: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", exception)
                return false
            }

            val inputContentInfo = content.unwrap() as InputContentInfo
            // The caller's bundle is copied rather than changed, and a new bundle is created when
            // none was passed. The unwrapped InputContentInfo is then added to it.
            if (bundle2 == null) {
                bundle2 = Bundle()
            } else {
                bundle2 = Bundle(bundle2)
            }
            bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo)
        }
        // The clip is built from the content's description and URI, with source value 2. The link
        // URI and extras are then added.
        val contentBuilder = ContentInfoCompat.Builder(
            ClipData(
                content.description,
                ClipData.Item(content.contentUri)
            ), 2
        )
        val linkUri = content.linkUri
        contentBuilder.setLinkUri(linkUri)
        contentBuilder.setExtras(bundle2)
        // `performReceiveContent` returns the part the view did not consume, so this returns true
        // only when everything was accepted.
        return ViewCompat.performReceiveContent(view, contentBuilder.build()) == null
    }
}
