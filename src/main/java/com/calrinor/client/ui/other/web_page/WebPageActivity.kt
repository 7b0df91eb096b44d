/*
 * Shows a web page in a WebView under a toolbar, taking the page address and the screen title from
 * the launching intent's "url" and "title" extras. Leaving through the back key or the toolbar's
 * up arrow returns RESULT_OK, with the "order_id" extra copied from the launching intent.
 */
package com.calrinor.client.ui.other.web_page

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import com.calrinor.client.R
import kotlinx.android.synthetic.main.activity_web_page.*
import moxy.MvpView
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin

@SuppressLint("SetJavaScriptEnabled")
class WebPageActivity :
    BaseActivity(R.layout.activity_web_page), MvpView {

    /**
     * Moxy creates the presenter lazily, fetching it from Koin.
     */
    private val presenter: WebPagePresenter by moxyPresenter { getKoin().get() }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        intent.extras?.getString("title")?.let { title = it }
        web_view.settings.javaScriptEnabled = true
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to
        // another app.
        web_view.webViewClient = WebViewClient()
        web_view.settings.useWideViewPort = true
        // Loading comes after the settings so they apply to the first page; with no "url" extra
        // the view stays blank.
        intent.extras?.getString("url")?.let { web_view.loadUrl(it) }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow takes the same path as the back key, so it also sets the result.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        val resultIntent = Intent()
        // The launching intent must carry extras; a missing "order_id" is passed back as null.
        val extras = intent.extras!!
        setResult(RESULT_OK, resultIntent.putExtra("order_id", extras.getString("order_id")))
        finish()
    }
}
