package story.view

import android.graphics.Bitmap
import com.melmetor.mistoryview.MelmeTorView

/**
 * Shows a loaded story preview inside the ring of [view].
 */
class StoryBitmapTarget(private val view: MelmeTorView) : (Bitmap) -> Unit {

    override fun invoke(bitmap: Bitmap) {
        view.overlayBitmap = bitmap
        view.invalidate()
    }
}
