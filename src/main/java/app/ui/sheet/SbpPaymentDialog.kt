/*
 * Shows a web page in a bottom sheet and sends app links it opens to other apps. The link comes
 * from the constructor or, after the framework recreates the dialog, from the fragment arguments
 * read in onCreate. setupDialog then wires the close button, configures the WebView and its
 * client, and loads that link. Views are looked up through findCachedView, whose map is emptied
 * when the view is destroyed or clearCache is called. The WebViewClient toggles the progress bar,
 * logs errors and requests, and decides which URLs leave the page.
 */
package app.ui.sheet

import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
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
import android.widget.Button
import android.widget.ProgressBar
import android.widget.Toast
import androidx.annotation.IdRes
import app.dialog2.BottomSheetBase
import app.dialog2.DialogKeyListener
import extensions.queryActivities
import com.calrinor.client.R
import logging.Logger2
import viewutil.DebouncedClickListener

class SbpPaymentDialog() : BottomSheetBase() {
    /**
     * Inflated on first access, which needs an attached context, so it is first read in
     * setupDialog or getContentView; the same ViewGroup is then reused for the life of this
     * instance.
     */
    private val contentView by lazy {
        View.inflate(context, R.layout.dialog_sbp_payment, null) as ViewGroup
    }

    val logTag = "Dialog"
    /**
     * Maps a view id to the view found for it; it only holds views from the current content view
     * and is cleared in clearCache and onDestroyView so no view from a destroyed layout is handed
     * out.
     */
    val viewCache = linkedMapOf<Int, View>()
    /**
     * Must be set by the secondary constructor or by onCreate before setupDialog runs, otherwise
     * reading it in loadUrl throws because the property is still uninitialized.
     */
    lateinit var link: String

    /**
     * The link is kept in the arguments too, so a dialog the framework recreates with the empty
     * constructor reads it back in onCreate before setupDialog loads it.
     */
    constructor(link: String) : this() {
        this.link = link
        arguments = Bundle().apply { putString("link", link) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs for both construction paths, so after recreation the value saved in the arguments
        // replaces the unset field; when there are no arguments or no "link" key the field is left
        // as it was.
        arguments?.getString("link")?.let { link = it }
    }

    // Looks a view up in the content view once and keeps it for later calls
    fun findCachedView(@IdRes id: Int): View? {
        // A miss here falls through to a real lookup; a view that is not found returns null and is
        // not cached, so a later call looks it up again.
        var view = viewCache[id]
        if (view == null) {
            view = getContentView().findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)
        // The layout must contain btn_close, since the non-null assertion on the next line throws
        // if the lookup returns null.
        val btn_close = findCachedView(R.id.btn_close) as Button?
        btn_close!!.setOnClickListener(DismissClickListener(400L, this))

        val webSettings = (findCachedView(R.id.web_view) as WebView).getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        // Pages are always fetched from the network instead of the WebView cache, so each load of
        // the link shows current content.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        (findCachedView(R.id.web_view) as WebView).setWebChromeClient(WebChromeClient())

        (findCachedView(R.id.web_view) as WebView).setWebViewClient(object : WebViewClient() {
            // Each new page load shows the progress bar again, and onPageCommitVisible hides it,
            // so the bar stays up only between a page starting and its content first being drawn.
            override fun onPageStarted(
                view: WebView?,
                url: String?,
                favicon: Bitmap?
            ) {
                super.onPageStarted(view, url, favicon)
                (findCachedView(R.id.web_progress) as ProgressBar?)?.let {
                    it.visibility = View.VISIBLE
                }
            }

            override fun onPageCommitVisible(
                view: WebView?,
                url: String?
            ) {
                super.onPageCommitVisible(view, url)
                (findCachedView(R.id.web_progress) as ProgressBar?)?.let {
                    it.visibility = View.GONE
                }
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                Logger2.error(
                    logTag + " onReceivedHttpError = " + errorResponse?.reasonPhrase +
                            ", request = " + request?.getUrl()
                )
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                if(errorCode.toString().length > 0) {
                    val webView = findCachedView(R.id.web_view) as WebView
                    setHeightFraction(webView)
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                webError: WebResourceError?
            ) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger2.error(
                        logTag + " onReceivedError = " + webError?.description
                    )
                    if (webError?.errorCode.toString().length > 0) {
                        val webView = findCachedView(R.id.web_view) as WebView
                        setHeightFraction(webView, 15)
                    }
                }
            }

            override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
                val url = request?.url?.toString() ?: ""
                if (!url.endsWith(".png") && !url.endsWith(".js") && !url.endsWith(".css") &&
                    !url.endsWith(".svg") && !url.endsWith(".ico")
                ) {
                    Logger2.debug(logTag + " shouldInterceptRequest url = " + url)
                }
                return super.shouldInterceptRequest(view, request)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Logger2.error(logTag + " onReceivedSslError = " + error?.toString())
            }

            override fun shouldOverrideUrlLoading(
                theWebView: WebView?,
                req: WebResourceRequest?
            ): Boolean {
                // Returning true tells the WebView not to load the URL itself because this method
                // has handled it, and returning false lets the page navigate normally; only URLs
                // matching the prefixes below are taken away from the WebView.
                Logger2.debug (logTag + " shouldOverrideUrlLoading url = " + req?.url )

                val urlNewString = req?.url?.toString() ?: ""
                if (urlNewString.length > 0) {
                    if (
                        urlNewString.startsWith("tel:") ||
                        urlNewString.startsWith("whatsapp") ||
                        urlNewString.startsWith("intent://qr.nspk") ||
                        urlNewString.startsWith("https://api.whatsapp.com/") ||
                        urlNewString.startsWith("bank") ||
                        urlNewString.startsWith("market:") ||
                        urlNewString.startsWith("tg:") ||
                        urlNewString.contains("wa.me")
                    ) {
                        // Taken from the dialog rather than the WebView, and requireContext throws
                        // if the dialog is no longer attached when a link is tapped.
                        val context = this@SbpPaymentDialog.requireContext()
                        if (urlNewString.startsWith("whatsapp") ||
                            urlNewString.startsWith("https://api.whatsapp.com/")
                        ) {
                            val pm: PackageManager = context.getPackageManager()
                            var app_installed = false
                            // getPackageInfo throws NameNotFoundException when the package is
                            // absent, so whether it throws is used as the installed check.
                            try {
                                pm.getPackageInfo("com.whatsapp", PackageManager.GET_ACTIVITIES)
                                app_installed = true
                            } catch (e: PackageManager.NameNotFoundException) {
                                app_installed = false
                            }
                            // With the app missing, the user is sent to its store page instead of
                            // the link, so the original URL is not opened in that case.
                            val intentWhatsApp = if (!app_installed) {
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=${"com.whatsapp"}")
                                )
                            } else {
                                Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString))
                            }

                            this@SbpPaymentDialog.startActivity(intentWhatsApp)

                        } else if (urlNewString.startsWith("intent:")) {

                            val intent = Intent.parseUri(urlNewString, Intent.URI_INTENT_SCHEME)
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing component and selector, together with the browsable
                            // category added above, means the system picks the target from the
                            // intent's action, data and categories, not from a class or selector
                            // named inside the link.
                            intent.component = null
                            intent.selector = null
                            var resultIntent: Intent? = intent
                            if (intent != null) {
                                // Only whether the query finds at least one activity matters; with
                                // no match the intent is dropped and a toast is shown instead of
                                // calling startActivity.
                                val info = queryActivities(
                                    this@SbpPaymentDialog.requireContext(),
                                    intent
                                ).firstOrNull()
                                if (info == null) {
                                    resultIntent = null
                                }
                            }
                            if (resultIntent != null) {
                                context.startActivity(resultIntent)
                            } else {
                                val buildURL = getString(R.string.error_has_no_app_browser)
                                Toast.makeText(context, buildURL, Toast.LENGTH_SHORT).show()
                            }
                        } else if (urlNewString.startsWith("viber")) {
                            val pm: PackageManager = context.getPackageManager()
                            var app_installed = false
                            try {
                                pm.getPackageInfo("com.viber.voip", PackageManager.GET_ACTIVITIES)
                                app_installed = true
                            } catch (e: PackageManager.NameNotFoundException) {
                                app_installed = false
                            }
                            val intent = if (!app_installed) {
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=${"com.viber.voip"}")
                                )
                            } else {
                                Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString)).setPackage("com.viber.voip")
                            }
                            this@SbpPaymentDialog.startActivity(intent)
                        } else if (urlNewString.startsWith("tg")) {
                            val pm: PackageManager = context.getPackageManager()
                            var app_installed = false
                            try {
                                pm.getPackageInfo("org.telegram.messenger", PackageManager.GET_ACTIVITIES)
                                app_installed = true
                            } catch (e: PackageManager.NameNotFoundException) {
                                app_installed = false
                            }
                            val intent = if (!app_installed) {
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=${"org.telegram.messenger"}")
                                )
                            } else {
                                Intent(Intent.ACTION_VIEW, Uri.parse(urlNewString))
                            }
                            this@SbpPaymentDialog.startActivity(intent)
                        } else if (urlNewString.startsWith("tel")) {
                            // runCatching catches a failed start, such as no app handling the dial
                            // intent, so the failure becomes a toast instead of an exception in
                            // the WebView callback.
                            runCatching {
                                this@SbpPaymentDialog.startActivity(
                                    Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse(urlNewString)
                                    )
                                )
                            }.onFailure {
                                it.printStackTrace()
                                val buildURL = getString(R.string.error_has_no_app_caller)
                                Toast.makeText(context, buildURL, Toast.LENGTH_SHORT).show()
                            }
                        } else if (urlNewString.startsWith("bank")) {
                            // Links starting with "bank" are opened as a plain view intent, and
                            // any failure to start one shows the no-app toast.
                            runCatching {
                                this@SbpPaymentDialog.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(urlNewString)
                                    )
                                )
                            }.onFailure {
                                it.printStackTrace()
                                val buildURL =
                                    getString(R.string.error_has_no_app_browser)
                                Toast.makeText(context, buildURL, Toast.LENGTH_SHORT).show()
                            }
                        } else {
                            runCatching {
                                this@SbpPaymentDialog.startActivity(
                                    Intent(
                                        Intent.ACTION_DIAL,
                                        Uri.parse(urlNewString)
                                    )
                                )
                            }.onFailure {
                                it.printStackTrace()
                                val buildURL = getString(R.string.error_has_no_app_caller)
                                Toast.makeText(context, buildURL, Toast.LENGTH_SHORT).show()
                            }
                        }

                        // Reached after every branch above, including the ones that only showed a
                        // toast, so a matched URL is never loaded inside the WebView.
                        return true
                    } else {
                        return false
                    }
                }

                // An empty URL, including a missing request, falls through to here and is left to
                // the WebView.
                return false
            }

        })

        dialog.setOnKeyListener(DialogKeyListener(this, 3))
        dialog.setOnShowListener(SheetShowListener(this, 1))

        // Loading happens last, after both clients are installed, so the first page load already
        // reports progress and link handling through them.
        val theWebView = findCachedView(R.id.web_view) as WebView?

        theWebView!!.loadUrl(link)
    }

    override fun getContentView(): View = contentView

    /**
     * Dropping the cached views forces the next findCachedView calls to search the current content
     * view again.
     */
    override fun clearCache() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The cache is cleared after the base class has torn the view down, so no later lookup
        // returns a view from the destroyed hierarchy.
        viewCache.clear()
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Keeps a direct reference to the sheet it closes, so each listener belongs to one dialog
     * instance.
     */
    class DismissClickListener(
        interval: Long,
        val sheet: SbpPaymentDialog
    ) : DebouncedClickListener(interval) {
        override fun onClicked(v: View) {
            sheet.dismiss()
        }
    }
}
