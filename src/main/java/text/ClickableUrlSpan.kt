/*
 * When tapped, hides the soft keyboard and opens its url in one of two ways. It either uses a
 * Custom Tab tinted with typeId, or starts BrowseActivity with the url as "type" and a title
 * chosen from it. If no activity can handle the intent, it falls back to URLSpan's default click.
 * The link is drawn without an underline.
 */
package text

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.browser.customtabs.CustomTabsIntent
import com.calrinor.client.R
import com.calrinor.client.ui.other.browse.BrowseActivity

class ClickableUrlSpan(private val url: String, private val typeId: Int,
        private val kind: Int) : URLSpan(url) {

    override fun onClick(widget: View) {
        val context = widget.context
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(widget.windowToken, 0)
        try {
            // Kind 0 opens the link in a Custom Tab, any other kind in the in-app browser
            if (kind == 0) {
                val customTabsIntentBuilder = CustomTabsIntent.Builder()
                // typeId is passed directly as the toolbar colour value.
                customTabsIntentBuilder.setToolbarColor(typeId)
                customTabsIntentBuilder.enableUrlBarHiding()
                val customTabsIntent = customTabsIntentBuilder.build()
                customTabsIntent.launchUrl(context, Uri.parse(url))
            } else {
                var title: String? = null
                // Only this exact value gets the terms title; every other url gets the privacy
                // policy title.
                if (url == "OFFER_AGREEMENT") {
                    title = widget.context.getString(R.string.terms_of_use)
                } else {
                    title = widget.context.getString(R.string.private_policy)
                }

                context.startActivity(
                        Intent(context, BrowseActivity::class.java).putExtra("type", url)
                                .putExtra("title", title))
            }
        } catch (e: ActivityNotFoundException) {
            // Falls back to URLSpan's own handling of the url.
            super.onClick(widget)
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Set after super so it overrides the underline the base span applies.
        ds.isUnderlineText = false
    }
}
