/*
 * Builds an image-picking flow: a chooser offering the gallery plus every camera app, with cameras
 * told to write into a new timestamped file, then post-processing that turns the chosen file into
 * a square JPEG of at most 600 pixels a side, written back over it. The uri returned with the
 * chooser names the file a camera was asked to fill. A separate helper masks any bitmap into a
 * circle with transparent corners.
 */
package app.media2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import app.util.android.ContextUtilsKt;

import com.calrinor.client.R;

import crash.CrashReporter;
import androidx.exifinterface.media.ExifInterface;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PhotoUtilsKt {

    /**
     * uri is null when the target file could not be prepared, in which case the chooser still
     * offers the gallery.
     */
    public static final class ChooserResult {
        public final Intent intent;
        public final Uri uri;

        public ChooserResult(Intent intent, Uri uri) {
            Intrinsics.checkNotNullParameter(intent, "intent");
            this.intent = intent;
            this.uri = uri;
        }
    }

    public static final ChooserResult createChooserIntent(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        // The gallery intent goes in first because it is later removed as the chooser's main
        // target, leaving the camera intents as extra entries.
        List<Intent> intents = new ArrayList<>();
        intents.add(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI));

        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        String sdCardPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES).toString();
        new File("/Photo/").mkdirs();

        // Public Pictures directory plus /Photo/ and a local-time stamp of
        // year-month-day_hourminutesecond ending in .jpg, so two captures in the same second share
        // one name.
        String pathTo = new StringBuilder(
                Intrinsics.stringPlus(sdCardPath, "/Photo/"))
                .append(DateFormat.format("yyyy-MM-dd_HHmmss", new Date()))
                .append(".jpg").toString();
        Uri uri = null;
        try {
            File file = new File(pathTo);
            // A failure to create the parent directory is only reported; createNewFile below will
            // then usually throw IOException, which skips the camera intents.
            if (file.getParentFile() != null) {
                File parentFile = file.getParentFile();
                // mkdirs() also returns false when the directory already exists
                if (parentFile != null && !parentFile.mkdirs() && !parentFile.isDirectory()) {
                    CrashReporter crashReporter = CrashReporter.getInstance();
                    String msg = "Can't create parent dir";
                    Logger.log(msg);
                    crashReporter.log(msg);
                    crashReporter.recordException(new IllegalArgumentException(msg));
                }
            }

            // createNewFile returns false for an existing path: an existing regular file is
            // reused, while a directory is reported and leaves uri null with no output extra.
            if (!file.createNewFile() && !file.isFile()) {
                CrashReporter crashReporter = CrashReporter.getInstance();
                String msg = "File is directory!";
                Logger.log(msg);
                crashReporter.log(msg);
                crashReporter.recordException(new IllegalArgumentException(msg));
            } else {
                file.createNewFile();
                uri = Uri.fromFile(file);
                photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            }

            List<ResolveInfo> activities = ContextUtilsKt.queryActivities(context, photoIntent);
            for (ResolveInfo resolveInfo : activities) {
                String packageName = resolveInfo.activityInfo.packageName;
                Intent genericIntent = new Intent(photoIntent);
                genericIntent.setComponent(new ComponentName(packageName,
                        resolveInfo.activityInfo.name));
                genericIntent.setPackage(packageName);
                intents.add(genericIntent);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Index 0 is always the gallery intent, so the list is never empty here.
        Intent chooserIntent = Intent.createChooser(intents.remove(0),
                context.getString(R.string.choose_application));
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));

        return new ChooserResult(chooserIntent, uri);
    }

    /**
     * A null photo counts as success with null; any failure, including the NullPointerException
     * from an undecodable file, is rethrown unchecked to the caller instead of reaching onError.
     */
    public static final void processPhoto(File photo, Function1<? super File, Unit> onSuccess,
            Function1<? super Integer, Unit> onError) {
        try {
            if (photo == null) {
                onSuccess.invoke(null);
                return;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            Bitmap bm = BitmapFactory.decodeFile(photo.getPath(), options);
            Bitmap bitmap = rotateByExifOrientation(bm, photo);

            // Center-crops to a square of the shorter side: a 4000x3000 image starts at x = 2000 -
            // 1500 = 500 and keeps 3000x3000, while a 3000x4000 one starts at y = 500.
            bitmap = bitmap.getWidth() >= bitmap.getHeight() ? Bitmap.createBitmap(bitmap,
                    bitmap.getWidth() / 2 - bitmap.getHeight() / 2, 0, bitmap.getHeight(),
                    bitmap.getHeight()) : Bitmap.createBitmap(bitmap, 0,
                    bitmap.getHeight() / 2 - bitmap.getWidth() / 2, bitmap.getWidth(),
                    bitmap.getWidth());

            if (bitmap.getWidth() > 600) {
                bitmap = Bitmap.createScaledBitmap(bitmap, 600, 600, true);
            }

            // The minimum is checked after cropping, so a 280x500 photo becomes 280x280 and is
            // rejected through onError with a string resource id, leaving the file untouched.
            if (bitmap.getWidth() > 300) {
                OutputStream fOut = new BufferedOutputStream(new FileOutputStream(photo));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                bitmap.recycle();
                bm.recycle();
                fOut.close();
                onSuccess.invoke(photo);
            } else {
                onError.invoke(R.string.error_choose_bigger_image);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Any orientation other than 6, 3 or 8, mirrored ones included, keeps rotation at 0.
     */
    private static Bitmap rotateByExifOrientation(Bitmap prg, File file) {
        Matrix m = new Matrix();
        float rotation = 0.0F;

        ExifInterface exifInterface;
        try {
            exifInterface = new ExifInterface(file.getAbsolutePath());
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        // A missing or unparsable tag gives 1.
        int tmpOrientation = exifInterface.getAttributeInt("Orientation", 1);
        // EXIF orientation values: 6 = 90, 3 = 180, 8 = 270 degrees
        switch (tmpOrientation) {
            case 6:
                rotation = 90;
                break;

            case 3:
                rotation = 180;
                break;

            case 8:
                rotation = 270;
                break;
        }

        // Turning by 90 or 270 swaps width and height, so the square crop in processPhoto must
        // come after this call.
        m.postRotate(rotation);
        Bitmap dest = Bitmap.createBitmap(prg, 0, 0,
                prg.getWidth(), prg.getHeight(), m, true);
        if (dest == null) {
            dest = prg;
        }

        return dest;
    }

    /**
     * Takes a centered square from the shorter side, then masks it: the oval is drawn opaque
     * first, and SRC_IN keeps bitmap pixels only where the oval exists, leaving transparent
     * corners. Setting the transfer mode before drawing the oval would leave the mask empty.
     */
    public static final Bitmap toCircleBitmap(Bitmap bitmap) {
        int squareDimension = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = ThumbnailUtils.extractThumbnail(bitmap, squareDimension, squareDimension);

        Bitmap output = Bitmap.createBitmap(square.getWidth(), square.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, square.getWidth(), square.getHeight());
        final RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setFilterBitmap(true);

        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.RED);
        canvas.drawOval(rectF, paint);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(square, rect, rect, paint);

        return output;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Returning RuntimeException lets callers write throw sneakyThrow(t) so the branch counts
        // as ending; the cast is erased, so the checked exception is thrown as is.
        throw (T) thrown;
    }
}
