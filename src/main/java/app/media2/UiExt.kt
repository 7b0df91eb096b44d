@file:JvmName("UiExt")

package app.media2

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import android.content.pm.PackageManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import java.io.File

// Kotlin call forms (receiver and top-level) of the helpers in UiUtils and PhotoUtilsKt.

/** Runs [block] when this is null; returns this. */
fun <T> T?.runIfNull(block: () -> Unit): T? {
    UiUtils.runIfNull(this, block)
    return this
}

/** True when at least one of [permissions] is granted. */
fun Context.hasAnyGranted(vararg permissions: String): Boolean = UiUtils.hasAnyGranted(this, *permissions)

/** True when every one of [permissions] is granted. */
fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all {
    ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
}

/** A dialog that is null, not added or not showing: a new one may be shown in its place. */
@JvmName("dialogInactive")
fun DialogFragment?.isFragmentInactive(): Boolean = UiUtils.isFragmentInactive(this)

fun isFragmentInactive(dialog: DialogFragment?): Boolean = UiUtils.isFragmentInactive(dialog)

/** Shows the dialog at once under its class name. */
@JvmName("dialogShowFragmentNow")
fun DialogFragment.showFragmentNow(manager: FragmentManager) = UiUtils.showFragmentNow(this, manager)

fun showFragmentNow(dialog: DialogFragment, manager: FragmentManager) = UiUtils.showFragmentNow(dialog, manager)

/** A Runnable that runs this block. */
fun (() -> Unit).toRunnable(): Runnable = Runnable { this() }

/** The bitmap cropped to a circle with a [stroke] wide border of [color]. */
fun addBorder(bitmap: Bitmap, stroke: Float, color: Int): Bitmap = UiUtils.makeCircleBitmap(bitmap, stroke, color)

/** See PhotoUtilsKt.processPhoto. */
@JvmName("fileProcessPhoto")
fun File?.processPhoto(onSuccess: (File?) -> Unit, onError: (Int) -> Unit) =
    PhotoUtilsKt.processPhoto(this, onSuccess, onError)

fun processPhoto(file: File?, onSuccess: (File?) -> Unit, onError: (Int) -> Unit) =
    PhotoUtilsKt.processPhoto(file, onSuccess, onError)

fun Context.createChooserIntent(): PhotoUtilsKt.ChooserResult = PhotoUtilsKt.createChooserIntent(this)

fun toCircleBitmap(bitmap: Bitmap): Bitmap? = PhotoUtilsKt.toCircleBitmap(bitmap)
