/*
 * Bottom sheet that shows one news item. The presenter is built from the "news_id" argument and
 * three Koin dependencies, and it calls showNews to fill the layout. The layout is inflated once
 * and shared by setupDialog, getContentView and showNews. setupDialog also rounds the sheet's top
 * corners and attaches the key listener, and onCreateDialog adds the show listener.
 */
package app.news.dialog

import com.bumptech.glide.Glide
import android.app.Dialog
import android.graphics.Outline
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.catalog.News
import app.dialog2.DialogKeyListener
import app.dialog2.MvpBottomSheet
import extensions.getLocale
import app.ui.sheet.SheetShowListener
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.news_read.NewsReaderPresenter
import com.calrinor.client.ui.view.AspectRatioImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import java.text.SimpleDateFormat
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import eventloop.g0_2
import com.bumptech.glide.request.RequestOptions

class NewsReaderDialog : MvpBottomSheet(), NewsReaderView {

    /**
     * Inflated without a parent on first access. The JvmName keeps this getter from clashing on
     * the JVM with the getContentView override.
     */
    @get:JvmName("lazyContentView")
    private val contentView by lazy {
        (View.inflate(
            context,
            R.layout.dialog_news_reader,
            null
        )) as ViewGroup
    }

    private val presenter by moxyPresenter {
        // A missing argument throws when the presenter is first created.
        val newsId = arguments?.getString("news_id") ?: throw IllegalArgumentException("Unknown news_Id")
        NewsReaderPresenter(
            getKoin().get(),
            getKoin().get(),
            getKoin().get(),
            newsId
        )
    }

    /**
     * The date shows day and full month name in the activity locale. The timestamp is converted to
     * Long before being multiplied to milliseconds, so a value such as 1700000000 × 1000 stays in
     * Long range instead of overflowing Int.
     */
    override fun showNews(news: News) {
        Glide.with(requireActivity())
            .load(Uri.parse(news.logo))
            .placeholder(R.drawable.placeholder_provider)
            .apply(RequestOptions().transform(GranularRoundedCorners(24f, 24f, 0f, 0f)))
            .into(contentView.findViewById<AspectRatioImageView>(R.id.iv_logo))

        contentView.findViewById<TextView>(R.id.tv_title).text = news.title
        contentView.findViewById<TextView>(R.id.tv_description).text = news.text
        // The timestamp is given in seconds
        contentView.findViewById<TextView>(R.id.tv_date).text = SimpleDateFormat(
            "dd MMMM",
            requireActivity().getLocale()
        ).format(news.timestamp.toLong() * 1000)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)
        val outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(v: View, outline: Outline) {
                // With a display density of 2, this is 10px, and the outline ends 10px below the
                // view so its bottom corners fall outside the clip.
                val radius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    5f,
                    resources.displayMetrics
                )
                // The outline reaches below the view, so only the top corners are rounded
                outline.setRoundRect(0, 0, v.width, (v.height + radius).toInt(), radius)
            }
        }
        contentView.findViewById<ConstraintLayout>(R.id.content).also {
            it.outlineProvider = outlineProvider
            // Clipping to the outline also clips child views, such as the logo, to the rounded
            // top.
            it.clipToOutline = true
        }
        dialog.setOnKeyListener(DialogKeyListener(this, 15))
    }

    override fun getContentView() = contentView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(SheetShowListener(this@NewsReaderDialog, 5))
        }
    }

    /**
     * The empty companion object gives a receiver for companion extension functions.
     */
    companion object;
}
