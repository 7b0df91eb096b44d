package imaging

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.media2.GlideRequestManager
import com.bumptech.glide.Glide

/**
 * The app's Glide entry point (what Glide's generated GlideApp is): Glide's request manager for
 * the context, which the app's Glide module makes a [GlideRequestManager].
 */
object ImageLoader {
    @JvmStatic fun with(context: Context): GlideRequestManager = Glide.with(context) as GlideRequestManager
    @JvmStatic fun with(activity: Activity): GlideRequestManager = Glide.with(activity) as GlideRequestManager
    @JvmStatic fun with(activity: FragmentActivity): GlideRequestManager = Glide.with(activity) as GlideRequestManager
    @JvmStatic fun with(fragment: Fragment): GlideRequestManager = Glide.with(fragment) as GlideRequestManager
    @JvmStatic fun with(view: View): GlideRequestManager = Glide.with(view) as GlideRequestManager
}
