/*
 * Adapts Android's ImageDecoder to Glide's decoder contract: decode reads the request options,
 * wraps them in a header listener and passes it to a subclass's decodeWithListener, which performs
 * the decode. Once the image header is known, the listener picks a hardware or software allocator,
 * lowers memory use for RGB_565 requests, computes a target size from the downsample strategy and
 * chooses an sRGB or Display P3 color space. Options are read once before decoding and captured by
 * the listener.
 */
package app.image;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.PreferredColorSpace;
import com.bumptech.glide.load.ResourceDecoder;

import android.annotation.SuppressLint;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Log;
import android.util.Size;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

public abstract class ImageDecoderResourceDecoder<T> implements ResourceDecoder<ImageDecoder.Source, T> {
    /**
     * Glide's shared hardware-bitmap state, consulted on each decode to decide whether a hardware
     * allocator may be used.
     */
    public final HardwareConfigState hardwareConfigState = HardwareConfigState.getInstance();

    @Override
    public final boolean handles(@NonNull ImageDecoder.Source source, @NonNull Options options) {
        return true;
    }

    @Override
    public final Resource<T> decode(@NonNull ImageDecoder.Source source, int width, int height, @NonNull final Options options)
            throws IOException {
        return ImageDecoderResourceDecoder.this.decodeSource(source, width, height, options);
    }

    /**
     * The size, allocator and color settings only take effect if the subclass hands this listener
     * to the ImageDecoder it decodes with.
     */
    public abstract Resource<T> decodeWithListener(ImageDecoder.Source source, int width, int height, ImageDecoder.OnHeaderDecodedListener listener) throws IOException;

    private Resource<T> decodeSource(ImageDecoder.Source source, final int width, final int height,
                                     final Options options) throws IOException {

        final DecodeFormat decodeFormat = options.get(Downsampler.DECODE_FORMAT);
        final DownsampleStrategy downsampleStrategy = options.get(DownsampleStrategy.OPTION);
        // A missing ALLOW_HARDWARE_CONFIG value counts as false, so hardware bitmaps are only
        // considered when a caller allowed them.
        boolean isHardwareConfigSafe =
                options.get(Downsampler.ALLOW_HARDWARE_CONFIG) != null
                        && options.get(Downsampler.ALLOW_HARDWARE_CONFIG);
        final boolean isHardwareAllowed = isHardwareConfigSafe;
        final PreferredColorSpace preferredColorSpace = options.get(Downsampler.PREFERRED_COLOR_SPACE);

        return decodeWithListener(source, width, height, new ImageDecoder.OnHeaderDecodedListener() {

            @SuppressLint("Override")
            @Override
            public void onHeaderDecoded(@NonNull ImageDecoder imageDecoder, @NonNull ImageDecoder.ImageInfo imageInfo, @NonNull ImageDecoder.Source source) {
                // Decides from the requested width and height, not the decoded size; the software
                // allocator is the fallback whenever hardware is refused.
                if (hardwareConfigState.isHardwareConfigAllowed(width, height, isHardwareAllowed, false)) {
                    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
                } else {
                    imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
                }
                if (decodeFormat == DecodeFormat.PREFER_RGB_565) {
                    imageDecoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
                }
                // Returning false tells ImageDecoder to abort with the exception instead of
                // producing an image from incomplete data.
                imageDecoder.setOnPartialImageListener(new ImageDecoder.OnPartialImageListener() {
                    @Override
                    public boolean onPartialImage(@NonNull ImageDecoder.DecodeException exception) {
                        return false;
                    }
                });
                Size size = imageInfo.getSize();
                // Target.SIZE_ORIGINAL means keep the source dimension, so the strategy is asked
                // to scale the image against its own size.
                int targetWidth = width == Target.SIZE_ORIGINAL ? size.getWidth() : width;
                int targetHeight = height == Target.SIZE_ORIGINAL ? size.getHeight() : height;
                float scaleFactor =
                        downsampleStrategy.getScaleFactor(
                                size.getWidth(), size.getHeight(), targetWidth, targetHeight);
                // Example: a 4000x3000 source with a factor of 0.25 gives a 1000x750 target;
                // Math.round rounds fractional pixels to the nearest integer instead of
                // truncating.
                int resizeWidth = Math.round(size.getWidth() * scaleFactor);
                int resizeHeight = Math.round(size.getHeight() * scaleFactor);

                if (Log.isLoggable("ImageDecoder", Log.VERBOSE)) {
                    Log.v(
                            "ImageDecoder",
                            "Resizing from ["
                                    + size.getWidth()
                                    + "x"
                                    + size.getHeight()
                                    + "] to ["
                                    + resizeWidth
                                    + "x"
                                    + resizeHeight
                                    + "] scaleFactor: "
                                    + scaleFactor);
                }

                imageDecoder.setTargetSize(resizeWidth, resizeHeight);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // Display P3 is chosen only when the caller asked for it and the source
                    // reports a wide-gamut color space; any other case, including an unknown
                    // source color space, decodes to sRGB.
                    boolean isP3Eligible = preferredColorSpace == PreferredColorSpace.DISPLAY_P3
                            && imageInfo.getColorSpace() != null
                            && imageInfo.getColorSpace().isWideGamut();
                    imageDecoder.setTargetColorSpace(
                            ColorSpace.get(isP3Eligible ? ColorSpace.Named.DISPLAY_P3 : ColorSpace.Named.SRGB));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                }
            }
        });
    }
}
