/*
 * Bottom sheet that loads link in a WebView with JavaScript, DOM storage and script-opened windows
 * enabled and the cache bypassed. setupDialog wires the content view, the web clients, the key
 * listener and the mode 0 show listener before it starts the load. The client shows a progress bar
 * from page start until the page first becomes visible, sends tel:, whatsapp: and viber: links to
 * other apps and logs load errors. The link survives recreation through the saved instance state.
 */
package app.ui.sheet

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.Toast
import app.dialog2.BottomSheetBase
import app.dialog2.DialogKeyListener
import com.calrinor.client.R
import logging.Logger2

@Suppress("DEPRECATION")
@SuppressLint("SetJavaScriptEnabled")
class TariffLinkDialog() : BottomSheetBase() {

    /**
     * Set by the url constructor or by the caller right after the no-argument one, before the
     * dialog is shown; it is kept in the saved state, so a dialog the framework recreates reads it
     * back in onCreate before setupDialog loads it.
     */
    lateinit var link: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // link is overwritten only when the saved state holds one, so a first creation keeps the
        // value set by the caller.
        savedInstanceState?.getString("link")?.let { link = it }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Reading link here throws if it was never set, since it is lateinit.
        outState.putString("link", link)
    }

    override fun getContentView(): View {
        return lazyRootView.value
    }

    /**
     * The layout is inflated once on first use. getContentView and setupDialog both use this same
     * view, so every findViewById below searches one layout.
     */
    private val lazyRootView = lazy {
        View.inflate(context, R.layout.fragment_open_tariff_link, null) as ViewGroup
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(lazyRootView.value)
        val webSettings = getContentView().findViewById<WebView>(R.id.web_view).settings
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true // Модальные окна
        webSettings.domStorageEnabled = true
        // LOAD_NO_CACHE makes every load go to the network and ignores cached copies.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        getContentView().findViewById<WebView>(R.id.web_view).webChromeClient = WebChromeClient()
        getContentView().findViewById<WebView>(R.id.web_view).webViewClient = object : WebViewClient() {
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // This legacy error callback applies the base class's height fraction to the web
                // view, then continues with the default handling.
                if (errorCode.toString().isNotEmpty()) {
                    setHeightFraction(getContentView().findViewById<WebView>(R.id.web_view))
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // The ?.let tolerates a layout without the progress bar. Once shown, the bar stays
                // visible until onPageCommitVisible hides it.
                getContentView().findViewById<ProgressBar>(R.id.tariff_link_progress_bar)?.let {
                    it.visibility = View.VISIBLE
                }
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                getContentView().findViewById<ProgressBar>(R.id.tariff_link_progress_bar)?.let {
                    it.visibility = View.GONE
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                // HTTP errors are only logged, with the reason phrase and the URL.
                Logger2.log("onReceivedHttpError = ${errorResponse?.reasonPhrase}, request = ${request?.url}")
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                // WebResourceError.getDescription exists only from API 23, hence the version
                // check; older devices log nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger2.log("onReceivedError = ${error?.description}")
                }
            }

            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                Logger2.log("onReceivedSslError = ${error?.toString()}")
            }

            // Returning true means the app handles the URL itself. tel:, whatsapp: and viber:
            // links go to an ACTION_VIEW intent and the page is reloaded. If starting the activity
            // throws, a toast is shown, the page reloads and false lets the WebView handle the
            // URL. Every other URL is loaded into the same view, and a null URL is dropped by
            // returning true.
            override fun shouldOverrideUrlLoading(view: WebView?, uri: String?): Boolean {
                uri?.let {
                    return when {
                        it.startsWith("tel:") || it.startsWith("whatsapp:") || it.startsWith("viber:") -> {
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                                view?.reload()
                                true
                            } catch (e: Exception) {
                                Toast.makeText(requireContext(), R.string.required_app_for_link, Toast.LENGTH_LONG).show()
                                view?.reload()
                                false
                            }
                        }
                        else -> {
                            view?.loadUrl(uri)
                            true
                        }
                    }
                }

                return true
            }
        }

        dialog.setOnKeyListener(DialogKeyListener(this,2))
        dialog.setOnShowListener(SheetShowListener(this, 0))

        // This must come last. link has to be set by now or the lateinit read throws, and the
        // clients above must already be installed to receive this first load.
        getContentView().findViewById<WebView>(R.id.web_view).loadUrl(link)
    }

    constructor(url: String): this() {
        link = url
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
