/*
 * Decodes an InputStream into a GifDrawable for Glide. handles() accepts the stream only when
 * animation is allowed and the header parsers report GIF. decode() then reads the whole stream
 * into memory, wraps the bytes in a ByteBuffer and hands them to the delegate ByteBuffer decoder,
 * so memory use grows with the size of the GIF.
 */
package gif.stream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import android.util.Log;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class StreamGifDecoder implements ResourceDecoder {
    /**
     * Consulted in handles() to detect the image type from the stream header.
     */
    public final List<ImageHeaderParser> parsers;
    /**
     * Receives the buffered bytes, with width, height and options passed through unchanged.
     */
    public final ResourceDecoder<ByteBuffer, GifDrawable> decoder;
    public final ArrayPool byteArrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> decoder, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean handles(Object data, Options options) throws IOException {
        InputStream source = (InputStream) data;
        // Options.get falls back to the option's default when it is unset, so the unboxing has a
        // value to work on.
        boolean bl = !((Boolean) options.get(GifOptions.DISABLE_ANIMATION)).booleanValue();
        // The animation flag is checked first, so the header is read only when animation is
        // allowed.
        return bl && ImageHeaderParserUtils.getType(parsers, source, byteArrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource<GifDrawable> decode(Object data, int width, int height, Options options) throws IOException {
        byte[] byteArray = null;
        InputStream source = (InputStream) data;
        ByteArrayOutputStream out = new ByteArrayOutputStream(16384);
        // The stream is copied in 16 KiB chunks until read returns -1.
        byte[] buffer = new byte[16384];

            try {
                int n;
                while ((n = source.read(buffer)) != -1) {
                    out.write(buffer, 
                0, n);
                }

                out.flush();
            } catch (IOException e) {
                if (Log.isLoggable(
    "StreamGifDecoder", 5)) {
                    Log.w(
    "StreamGifDecoder", "Error reading data from stream", e);
                }
                return null;
            }
            byteArray = out.toByteArray();

        if (byteArray == null) {
            return null;
        } else {
            ByteBuffer byteBuffer = ByteBuffer.wrap(byteArray);
            return decoder.decode(byteBuffer, width, height, options);
        }
    }
}
