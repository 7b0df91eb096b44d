/*
 * A ViewPager adapter with one page per image Uri, where Glide fills each inflated image view,
 * showing a spinning progress drawable while it loads and a placeholder on error. instantiateItem
 * adds the page to the container and returns the view itself as the page key, which
 * isViewFromObject compares against and destroyItem removes.
 */
package product

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.calrinor.client.R
import com.calrinor.client.ui.view.AspectRatioImageView
import com.bumptech.glide.Glide
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.request.RequestOptions
import extensions.getColorFromAttr as colorFromAttr

class ProductImagePagerAdapter(
    private val context: Context,
    private val urlList: List<Uri>,
    private val isSquare: Boolean,
    private val aspectRatioEnabled: Boolean = true,
) :
    PagerAdapter() {

    private val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * One spinner is built and started at construction and shared as the loading placeholder by
     * every page.
     */
    private val loadingDrawable = CircularProgressDrawable(context).apply {
        setColorSchemeColors(context.colorFromAttr(R.attr.accent_bg))
        strokeWidth = 5f
        centerRadius = 30f
        start()
    }

    override fun getCount() = urlList.size

    override fun isViewFromObject(view: View, item: Any) = view == item as ImageView

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = inflater.inflate(R.layout.item_product_image, container, false).apply {
            // The ratio is 2F when isSquare is set and 1F otherwise; aspectRatioEnabled decides
            // whether the view applies it.
            val ratio = if (isSquare) 2F else 1F
            findViewById<AspectRatioImageView>(R.id.iv_photo).setAspectRatio(ratio)
            findViewById<AspectRatioImageView>(R.id.iv_photo).isAspectRatioEnabled = aspectRatioEnabled
        }
        // position is used as an index only when the list has items; otherwise the page gets the
        // placeholder drawable directly.
        if (urlList.isNotEmpty()) {
            Glide.with(context)
                .load(urlList[position])
                .placeholder(loadingDrawable)
                .error(R.drawable.shop_product_image_placeholder)
                .apply(RequestOptions().centerCrop())
                .into(view.findViewById<AspectRatioImageView>(R.id.iv_photo))

        } else {
            view.findViewById<AspectRatioImageView>(R.id.iv_photo)
                .setImageResource(R.drawable.shop_product_image_placeholder)
        }
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // item is the view that instantiateItem returned for this position.
        container.removeView(item as ImageView)
    }
}
