package imageload

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Reports a Glide load to [callback], the drawable as a bitmap. Returns false either way, so Glide
 * still puts the result (or the error drawable) into the target.
 */
class ImageLoadListener(private val callback: ImageLoadCallback) : RequestListener<Drawable> {

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        callback.onResourceReady(resource.toBitmap())
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        e?.printStackTrace()
        callback.onLoadFailed()
        return false
    }
}
