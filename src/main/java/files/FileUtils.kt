package files

import android.content.Context
import android.net.Uri
import java.io.File

/** Files behind content the user picked. */
object FileUtils {
    /**
     * A file with the content of [uri]: the file itself for a file:// uri, else a copy in the
     * app's cache. Null when the content can't be read.
     */
    @JvmStatic
    fun getFile(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        if (uri.scheme == "file") return uri.path?.let { File(it) }
        return try {
            val target = File(context.cacheDir, "picked_" + System.currentTimeMillis())
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { source -> target.outputStream().use { source.copyTo(it) } }
            target
        } catch (e: Exception) {
            null
        }
    }
}
