/*
 * Shows one screen in a WebView that either renders HTML text fetched through the view model's
 * repositories or browses a URL, chosen by the "type" intent extra. onCreate attaches observers
 * first: text posted to pageText is rendered with loadDataWithBaseURL, and states posted to
 * errorEvents go to renderState, which drives WebView visibility, swipe-to-refresh and the error
 * view. loadContent checks connectivity, starts the request or the URL load, and is run again by
 * swipe-to-refresh. For URLs, configureWebView installs a chrome client whose file chooser stores
 * the page's callback in filePathCallback and the capture output in cameraFilePath.
 * onActivityResult then reads both back to answer the page.
 */
package com.calrinor.client.ui.other.browse

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import viewutil.AlertHelper
import viewutil.AlertHelper.visibilityError
import app.dialog2.ThemedActivity
import com.calrinor.client.R
import app.ui.info.CompanyInfoViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import app.media2.NetworkUtils
import org.koin.android.viewmodel.ext.android.viewModel
import ui.state2.ScreenState
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BrowseActivity : ThemedActivity(R.layout.activity_help) {

    /**
     * Page's file-chooser callback, kept between onShowFileChooser and onActivityResult; it is set
     * to null after a RESULT_OK answer and after the final fallback, but the RESULT_CANCELED
     * branch only answers it with null.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * "file:"-prefixed path of the latest capture output, or null when that file could not be
     * made; onActivityResult falls back to it when the result carries neither clip data nor a data
     * string.
     */
    var cameraFilePath: String? = null
    val acceptType: String = "*/*"
    companion object {
        const val ZERO = 0
    }

    fun isExternalAppUrl(url: String): Boolean =
        url.startsWith("tel:") || url.startsWith("whatsapp:") || url.startsWith("market:")
                || url.startsWith("tg:") || url.contains("wa.me")

    /**
     * File.createTempFile adds a random part after the prefix, so two calls in the same second
     * still give distinct .3gp files; the IOException reaches the caller, which logs it and clears
     * cameraFilePath.
     */
    @Throws(IOException::class)
    fun createVideoFile(): File {

        val timeStamp: String = SimpleDateFormat("yyyy_mm_ss", Locale.getDefault()).format(Date())
        val videoFileName: String = "file_" + timeStamp + "_"
        val storageDir: File? = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val file: File = File.createTempFile(videoFileName, ".3gp", storageDir)
        return file
    }

    /**
     * Only builds the path "img_<yyyyMMdd_HHmmss>_.jpg" under public Pictures/FolderName, creating
     * the directory if needed; the file itself is not created here but written by the camera app
     * through EXTRA_OUTPUT.
     */
    fun createImageFile(): File {
        val imageFileName: String = "img_" + SimpleDateFormat("yyyyMMdd_HHmmss").format(Date()) + "_"
        val storageDir: File = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "FolderName")
        if (!storageDir.exists()) {
            storageDir.mkdirs()
        }
        val imageFile: File = File(storageDir, "$imageFileName.jpg")

        return imageFile
    }

    private fun isLocalFileUrl(url: String): Boolean =
        Uri.parse(url.trim()).scheme?.equals("file", ignoreCase = true) == true

    fun buildUrlIntent(url: String): Intent {
        return if (url.startsWith("tel:")) {
            Intent(Intent.ACTION_DIAL, Uri.parse(url))
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(url))
        }
    }

    val viewModel: CompanyInfoViewModel by viewModel()

    /**
     * WebView shows only on Success; refresh is enabled only for states other than Loading and
     * Success, so an error can be retried by swiping.
     */
    fun renderState(state: ScreenState) {
        findViewById<WebView>(R.id.webview).also {
            it.isVisible = state is ScreenState.Success
        }
        findViewById<SwipeRefreshLayout>(R.id.swipe).apply { isEnabled = state !is ScreenState.Loading && state !is ScreenState.Success }
        if (state is ScreenState.Loading) {
            val focusedView = currentFocus
            (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(focusedView?.windowToken, 0)
        }
        findViewById<View>(R.id.fullscreen_dialog).visibilityError(state,state.errorMessage)
    }

    /**
     * Dispatches on the "type" extra: "web_view_request_source" and the two offer types fetch
     * text, "web_view_request_url" loads a URL, and other non-null types return without a request.
     */
    fun loadContent() {
        if (!NetworkUtils.isConnected(this)) {
            // Offline, refresh is enabled so the user can retry with a swipe once connected, and
            // nothing is requested.
            findViewById<SwipeRefreshLayout>(R.id.swipe).apply { isEnabled = true }
            getString(R.string.error_bad_connection).apply {
                findViewById<View>(R.id.fullscreen_dialog).visibilityError(ScreenState.Error(this),this)
            }
            return
        } else {
            // Disabled while loading; renderState enables it again only for a state other than
            // Loading or Success.
            findViewById<SwipeRefreshLayout>(R.id.swipe).apply { isEnabled = false }
        }
        val type = intent.getStringExtra("type")
        if (type == "web_view_request_source") {
            // The profile is read synchronously here and posted before Loading, then passed into
            // the request.
            viewModel.profileLive.postValue(viewModel.profileRepository.getProfile())
            viewModel.errorEvents.postValue(ScreenState.Loading.INSTANCE)
            // load the text in the background and deliver it on the main thread
            viewModel.disposable = viewModel.tenantRepository.getCompanyInfo(viewModel.profileRepository.getProfile()).map { it.result?.result.orEmpty() }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.pageText.postValue(it) }, {
                    it.printStackTrace()
                    // Any failure becomes an Error with the generic message, which renderState
                    // shows and which enables refresh.
                    viewModel.errorEvents.postValue(ScreenState.Error(getString(R.string.error)))
                })
            return
        }
        if(type == "web_view_request_url") {
            this.configureWebView()
            var url = intent.getStringExtra("url")
            // A null, empty or file: URL does not return here and ends at the generic error alert
            // below.
            if (url != null &&  url.isNotEmpty() && !isLocalFileUrl(url)) {
                // Rewrite Google Play web links to the market: scheme
                if (url.contains("https://play.google.com/store/apps/details?id=")) {
                    url = url.replace("https://play.google.com/store/apps/details?id=", "market://details?id=")
                }
                findViewById<WebView>(R.id.webview)?.loadUrl(url)
                return
            }
        } else if (type != null) {
            val profile = viewModel.profileRepository.getProfile()
            viewModel.profileLive.postValue(profile)
            viewModel.errorEvents.postValue(ScreenState.Loading.INSTANCE)
            // Only the two offer types issue a request; any other type leaves loadContent here.
            val request = when (type) {
                "OFFER_AGREEMENT" -> viewModel.tenantRepository.getAgreementPage(profile).map { it.result?.result.orEmpty() }
                "OFFER_CONFIDENTIAL" -> viewModel.tenantRepository.getConfidentialPage(profile).map { it.result?.result.orEmpty() }
                else -> return
            }
            viewModel.disposable = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ viewModel.pageText.postValue(it) }, {
                    it.printStackTrace()
                    viewModel.errorEvents.postValue(ScreenState.Error(getString(R.string.error)))
                })
            return
        }
        // Reached when type is null, or for the URL type with an unusable URL.
        getString(R.string.error).apply {
            AlertHelper.showError(this, this@BrowseActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Observers are attached below before the first loadContent call; the profile observer
        // ignores its values.
        super.onCreate(savedInstanceState)
        (findViewById<View>(R.id.toolbar) as Toolbar).apply {
            setSupportActionBar(this)
        }
        title = intent.getStringExtra("title")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        findViewById<SwipeRefreshLayout>(R.id.swipe).setOnRefreshListener { loadContent() }
        viewModel.profileLiveView.observe(this) { }

        viewModel.pageTextView.observe(this) {
            // A null base URL means relative links in the text resolve against no base;
            // renderState(Success) then makes the WebView visible.
            findViewById<WebView>(R.id.webview).loadDataWithBaseURL(null, it, "text/html", "UTF-8", null)
            renderState(ScreenState.Success())
        }

        viewModel.errorEventsView.observe(this) { renderState(it) }

        loadContent()
    }

    /**
     * Enables JavaScript, file and content access, pinch zoom without on-screen controls, and wide
     * viewport with overview mode so the page fits the screen width.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun configureWebView() {

        findViewById<WebView>(R.id.webview).settings.useWideViewPort = true
        findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        findViewById<WebView>(R.id.webview).settings.allowFileAccess = true
        findViewById<WebView>(R.id.webview).settings.allowContentAccess = true
        findViewById<WebView>(R.id.webview).settings.builtInZoomControls = true
        findViewById<WebView>(R.id.webview).settings.displayZoomControls = false
        findViewById<WebView>(R.id.webview).settings.loadWithOverviewMode = true
        findViewById<WebView>(R.id.webview).settings.useWideViewPort = true
        // захватываем событие выбора файла со страницы
        findViewById<WebView>(R.id.webview).webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // Kept so onActivityResult can answer the page; returning true below tells the
                // WebView this callback will be called.
                this@BrowseActivity.filePathCallback = filePathCallback
                var isCapturePhotoEnabled = false
                var isCaptureVideoEnabled = false
                outer@ for (acceptType in fileChooserParams.acceptTypes) {
                    val splitTypes = acceptType.split(", ?+").toTypedArray()
                    for(splitType in splitTypes) {

                        when (splitType) {
                            "image/*" -> isCapturePhotoEnabled = true

                            "video/*" -> isCaptureVideoEnabled = true

                            "*/*" -> {
                                isCapturePhotoEnabled = true
                                isCaptureVideoEnabled = true
                                break@outer
                            }
                        }
                    }
                }

                // if no accept types given, is allowed to take both photo and video
                if (fileChooserParams.acceptTypes.isEmpty()) {
                    isCapturePhotoEnabled = true
                    isCaptureVideoEnabled = true
                }

                // if photo capture enabled, prepare a capture intent and its output file
                val captureIntents = ArrayList<Intent>()
                if (isCapturePhotoEnabled) {
                    // Capture is offered only when some camera app resolves the intent.
                    val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                        // Ensure that there's a camera activity to handle the intent
                        if (takePictureIntent.resolveActivity(packageManager) != null) {
                            // Create the File where the photo should go
                            var photoFile: File? = null
                            try {
                                photoFile = createImageFile()
                                takePictureIntent.putExtra("PhotoPath", cameraFilePath)
                            } catch (ex: IOException) {
                                // Error occurred while creating the File
                                ex.printStackTrace()
                            }

                            if (photoFile != null) {
                                // Overwrites cameraFilePath with this capture's file, which
                                // onActivityResult returns when the camera sends back no data.
                                cameraFilePath = "file:" + photoFile.absolutePath
                                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile))
                                captureIntents.add(takePictureIntent)
                            } else {
                                cameraFilePath = null
                            }
                        }

                }

                // if video capture enabled and no photo capture was prepared (cameraFilePath holds one
                // capture file), prepare a capture intent and its output file
                if (isCaptureVideoEnabled && captureIntents.isEmpty()) {
                    val takeVideoIntent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                    // Video capture is prepared only when no photo intent was added and a recorder
                    // resolves the intent.
                    if (takeVideoIntent.resolveActivity(packageManager) != null) {
                        // Create the File where the video should go
                        var videoFile: File? = null
                        try {
                            videoFile = createVideoFile()
                        } catch (ex: IOException) {
                            // Error occurred while creating the File
                            ex.printStackTrace()
                        }
                        if (videoFile != null) {
                            cameraFilePath = "file:" + videoFile.absolutePath
                            takeVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(videoFile))
                            captureIntents.add(takeVideoIntent)
                        } else {
                            cameraFilePath = null
                        }
                    }
                }

                // Picker for openable content, single selection only.
                var files = Intent(Intent.ACTION_GET_CONTENT)
                files.type = acceptType
                files.addCategory(Intent.CATEGORY_OPENABLE)
                files.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)


                // final intent
                var intent = Intent(Intent.ACTION_CHOOSER)
                // The chooser shows the picker plus the capture intents as extra initial choices,
                // so the user can pick a file or capture a new one.
                intent.putExtra(Intent.EXTRA_INTENT, files)
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.choose_image))
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, captureIntents.toTypedArray())
                // onActivityResult does not compare requestCode, so it treats any result as an
                // answer for the page.
                startActivityForResult(intent,  533)

                return true
            }
        }
        this@BrowseActivity.findViewById<WebView>(R.id.webview).webViewClient = object : WebViewClient() {
            // An external URL launches its app and closes the screen; any other finished page
            // posts Success, which shows the WebView and disables refresh.
            override fun onPageFinished(view: WebView, url: String) {
                if (this@BrowseActivity.isExternalAppUrl(url)) {
                    startActivity(buildUrlIntent(url))
                    finish()
                } else {

                    viewModel.errorEvents.postValue(ScreenState.Success())
                }
            }

            override fun onReceivedHttpError(
                view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?
            ) {
                // Only logged; the page stays as loaded.
                Logger2.error("onReceivedHttpError = " + errorResponse?.reasonPhrase + ", request = " + request?.url)

            }


            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                // WebResourceError.description needs API 23, so older devices log nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger2.error("onReceivedError = " + error?.description)
                }
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Logger2.error("onReceivedSslError = " + error?.toString())
                // Cancelling stops the load, so a page with a certificate error is not shown.
                handler?.cancel()

            }


            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val url = request?.url.toString()
                // External URLs launch their app and close the screen; others are loaded into the
                // same WebView before super's result is returned.
                return if (this@BrowseActivity.isExternalAppUrl(url)) {
                    startActivity(buildUrlIntent(url))
                    finish()
                    false
                } else {
                    view?.loadUrl(url)
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }

        }
    }

    /**
     * Answers the page's file chooser in order: null on cancel; on OK the camera path when no data
     * came back, else every clip item URI, else a data string, possibly replaced by a MediaStore
     * entry made from a thumbnail bitmap.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (resultCode == RESULT_CANCELED) {
            filePathCallback?.onReceiveValue(null)
            return
        }
        if (resultCode == RESULT_OK) {

            // Without a stored callback there is no page waiting, so the result is dropped.
            if (null == filePathCallback) {
                return
            }
            var clipData: ClipData? = null
            var stringData: String? = null
            try {
                clipData = intent?.clipData
                stringData = intent?.dataString
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                clipData = null
            }
            val cameraPath = cameraFilePath
            // e.g. a camera capture written through EXTRA_OUTPUT usually returns no data, giving
            // [Uri "file:/.../img_..._.jpg"].
            val results: Array<Uri> = if (clipData == null && stringData == null && cameraPath != null) {
                arrayOf(Uri.parse(cameraPath))
            } else {
                if(clipData != null) {
                    Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                } else {
                    try {
                        // Missing extras throw into the catch below, leaving stringData as it was.
                        val thumbnail = (intent?.extras ?: throw NullPointerException("Image resource is null"))["data"] as? Bitmap
                        val bytes = ByteArrayOutputStream()
                        thumbnail?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        // insertImage returns the new image's content URI string or null; on null
                        // the original data string is kept.
                        val path = MediaStore.Images.Media.insertImage(contentResolver, thumbnail, null, null)
                        stringData = path ?: stringData
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }


                    // Logs every extra key and value for debugging.
                    for (key in intent?.extras?.keySet().orEmpty()) {
                        Logger2.debug("ExtraData $key: " + intent?.extras?.get(key))
                    }


                    arrayOf(Uri.parse(stringData))
                }
            }
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
            return
        }
        // Any other result code answers the page with null and clears the callback.
        filePathCallback?.onReceiveValue(null)
        filePathCallback = null
    }

    fun findCachedView(id: Int): View = findViewById(id)

    override fun onBackPressed() {
        // Back steps through WebView history unless the screen was opened with "web_view_card" set
        // to true, in which case it closes.
        if (findViewById<WebView>(R.id.webview)!!.canGoBack() && !intent.getBooleanExtra("web_view_card", false)) {
            findViewById<WebView>(R.id.webview)!!.goBack()
        } else {
            super.onBackPressed()
        }
    }


    //Back push button
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Toolbar Up skips WebView history and closes the screen through the superclass
                // back handling.
                super.onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
