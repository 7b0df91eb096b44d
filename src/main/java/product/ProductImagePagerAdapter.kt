package product

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import c2.d
import com.calrinor.client.R
import com.calrinor.client.ui.view.AspectRatioImageView
import format.PriceFormatter
import h2.a_2
import j3.i_2
import j3.m_2
import s3.f_2
import util.colorFromAttr

class ProductImagePagerAdapter(
    private val context: Context,
    private val urlList: List<Uri>,
    private val isSquare: Boolean,
    private val aspectRatioEnabled: Boolean = true,
) :
    a_2() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * A single loading drawable, started once, is shared by every page.
     */
    private val loadingDrawable = d(context).apply {
        c(context.colorFromAttr(R.attr.accent_bg))
        e(5f)
        b(30f)
        start()
    }

    override fun c() = urlList.size

    /**
     * Pages are the inflated views themselves, so the root of item_product_image must be an
     * ImageView, or this cast and the one in a() throw.
     */
    override fun f(view: View, item: Any) = view == item as ImageView

    override fun e(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_product_image, container, false).apply {
            // A square flag gives ratio 2, otherwise ratio 1.
            val ratio = if (isSquare) 2F else 1F
            findViewById<AspectRatioImageView>(R.id.iv_photo).setAspectRatio(ratio)
            findViewById<AspectRatioImageView>(R.id.iv_photo).isAspectRatioEnabled = aspectRatioEnabled
        }
        // With no URLs, the static placeholder is shown without any loading request.
        if (urlList.isNotEmpty()) {
            PriceFormatter.with(context)
                .s(urlList[position])
                .w(loadingDrawable)
                .k(R.drawable.shop_product_image_placeholder)
                .Z(f_2().G(m_2.c, i_2()))
                .R(view.findViewById<AspectRatioImageView>(R.id.iv_photo))

        } else {
            view.findViewById<AspectRatioImageView>(R.id.iv_photo)
                .setImageResource(R.drawable.shop_product_image_placeholder)
        }
        // The page is added here, and a() removes it from the same container.
        container.addView(view)
        return view
    }

    override fun a(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as ImageView)
    }
}
