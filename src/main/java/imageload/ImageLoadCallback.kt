package imageload

import android.graphics.Bitmap

/**
 * What a story screen does with the outcome of one image load.
 */
interface ImageLoadCallback {
    fun onResourceReady(resource: Bitmap)
    fun onLoadFailed()
    fun onLoadCleared()
}
