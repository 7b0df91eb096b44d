package app.media2;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Unit;

public final class UiUtils {

    public static final void runIfNull(Object nullableObject, Function0<Unit> action) {
        Intrinsics.checkNotNullParameter(action, "block");
        // The action runs only for a null argument; a non-null one does nothing and nothing is
        // returned.
        if (nullableObject == null) {
            action.invoke();
        }
    }

    public static final String getStringForLocale(Context context, int id, Locale locale, Object... formatArgs) {
        // Copies the varargs into a fresh array before formatting.
        Object[] objArr = Arrays.copyOf(formatArgs, formatArgs.length);
        // Works on a copy of the configuration, so the caller's context keeps its own locale.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        // A separate context whose resources resolve in the requested locale; an id missing there
        // makes getString throw Resources.NotFoundException.
        Context localized = context.createConfigurationContext(configuration);
        String localizedText = localized.getResources().getString(id, objArr);
        Intrinsics.checkNotNullExpressionValue(localizedText, "createConfigurationConte\u2026g(stringRes, *formatArgs)");
        return localizedText;
    }

    public static final Bitmap makeCircleBitmap(Bitmap bitmap, float stroke, int color) {
        // The border is added on both sides, so the output grows by twice the stroke, truncated to
        // an int.
        int strokeWidthInt = (int) (stroke * 2);
        int w = bitmap.getWidth() / 2;
        int h = bitmap.getHeight() / 2;
        // The circle's radius is half the shorter side: a 100x80 bitmap with stroke 4 gives a
        // 108x88 output, a center at 54,44 and a radius of 40.
        float wMin = Math.min(w, h);

        Bitmap newBitmap = Bitmap.createBitmap(
                bitmap.getWidth() + strokeWidthInt,
                bitmap.getHeight() + strokeWidthInt,
                Bitmap.Config.ARGB_8888);
        float wMinStroke = w + stroke;
        float hMinStroke = h + stroke;

        final Paint paint = new Paint();

        Canvas canvas = new Canvas(newBitmap);
        // Clears the canvas to fully transparent, so everything outside the circle stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(wMinStroke, hMinStroke, wMin, paint);
        // SRC_IN keeps the bitmap only where the filled circle was painted, cropping it to the
        // circle; it is drawn offset by stroke so it stays centered.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, stroke, stroke, paint);
        // Clearing the mode lets the border paint normally over the result.
        paint.setXfermode(null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(stroke);
        // The border stroke is centered on the radius, so in the example above it covers 38 to 42
        // pixels from the center.
        canvas.drawCircle(wMinStroke, hMinStroke, wMin, paint);

        Intrinsics.checkNotNullExpressionValue(newBitmap, "newBitmap");
        return newBitmap;
    }

    public static final boolean hasAnyGranted(Context $this$hasAnyGranted, String... permissions) {
        Intrinsics.checkNotNullParameter($this$hasAnyGranted, "<this>");

        boolean hasAnyGranted = false;
        for (String permission : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; the first granted permission ends the loop,
            // and an empty list returns false.
            if (androidx.core.content.ContextCompat.checkSelfPermission($this$hasAnyGranted, permission) == 0) {
                hasAnyGranted = true;
                break;
            }
        }
        return hasAnyGranted;
    }

    public static final boolean isFragmentInactive(DialogFragment fragment) {
        if (fragment == null) {
            return true;
        }
        Dialog dialog = fragment.getDialog();
        // True for a null fragment, a fragment whose dialog exists but is hidden, or one not
        // added; a fragment that is added but has no dialog yet counts as active.
        return (dialog != null && !dialog.isShowing()) || !fragment.isAdded();
    }

    public static final Runnable toRunnable(final Function2<? super Runnable, ? super Runnable, Unit> block) {
        // The simple name resolves to the nested BlockRunnable below, which shadows the
        // package-level class of the same name.
        return new BlockRunnable(block);
    }

    public static final void showFragmentNow(DialogFragment fragment, FragmentManager fragmentManager) {
        // The tag is the fragment's Kotlin simple class name, so fragments of one class share a
        // tag; showNow commits the transaction immediately.
        fragment.showNow(fragmentManager, Reflection.getOrCreateKotlinClass(fragment.getClass()).getSimpleName());
    }

    // Names the callers use for the helpers above.
    public static boolean isNotShowing(DialogFragment fragment) { return isFragmentInactive(fragment); }
    public static boolean isNull(DialogFragment fragment) { return isFragmentInactive(fragment); }
    public static boolean canShow(DialogFragment fragment) { return isFragmentInactive(fragment); }
    public static boolean canShowDialog(DialogFragment fragment) { return isFragmentInactive(fragment); }
    public static boolean isNullOrFinished(DialogFragment fragment) { return isFragmentInactive(fragment); }
    public static void showDialog(DialogFragment fragment, FragmentManager fragmentManager) { showFragmentNow(fragment, fragmentManager); }
    public static void showIfNotStarted(DialogFragment fragment, FragmentManager fragmentManager) { showFragmentNow(fragment, fragmentManager); }
    public static void showSafely(DialogFragment fragment, FragmentManager fragmentManager) { showFragmentNow(fragment, fragmentManager); }
    public static void showNow(DialogFragment fragment, FragmentManager fragmentManager) { showFragmentNow(fragment, fragmentManager); }
    /**
     * True when any single permission is granted, as in hasAnyGranted, not only when all are.
     */
    public static boolean hasPermissions(Context context, String... permissions) { return hasAnyGranted(context, permissions); }
    /**
     * The context is not used; only the currency code reaches format.Display.currencySymbol.
     */
    public static String currencySymbol(Context context, String currency) { return format.Display.currencySymbol(currency); }
    public static void ifNull(Object nullableObject, Function0<Unit> action) { runIfNull(nullableObject, action); }
    public static Runnable runnable(Function2<? super Runnable, ? super Runnable, Unit> block) { return toRunnable(block); }
    public static Runnable runnableOf(Function2<? super Runnable, ? super Runnable, Unit> block) { return toRunnable(block); }

    /**
     * Runs its block with itself as the argument, so the block can post the same runnable again.
     */
    public static final class BlockRunnable implements Runnable {
        private final Function2<? super Runnable, ? super Runnable, Unit> block;

        BlockRunnable(Function2<? super Runnable, ? super Runnable, Unit> block) {
            this.block = block;
        }

        public BlockRunnable(final kotlin.jvm.functions.Function1<? super Runnable, Unit> block) {
            // Adapts a one-argument block by dropping the second argument, which is the same
            // runnable anyway.
            this.block = (self, it) -> block.invoke(self);
        }

        @Override
        public void run() {
            // Passes itself as both arguments, so the block can post or remove this very runnable.
            block.invoke(this, this);
        }
    }
}
