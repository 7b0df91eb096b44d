/*
 * A Glide resource decoder that accepts every source and set of options. It wraps the source in a
 * FileResource without reading it and ignores width and height. The source must be a File, or the
 * cast in decode throws.
 */
package app.file;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;

public final class FileResourceDecoder implements ResourceDecoder {
    @Override
    public final boolean handles(Object source, Options options) {
        return true;
    }

    @Override
    public final Resource decode(Object source, int width, int height, Options options) {
        return new FileResource((File) source);
    }
}
