package app.media2

import android.content.Context
import android.net.Uri
import files.FileUtils
import java.io.File

/** Picked photos as files (see FileUtils.getFile). */
object PhotoUtils {
    @JvmStatic fun fileFromUri(context: Context, uri: Uri?): File? = FileUtils.getFile(context, uri)
}
