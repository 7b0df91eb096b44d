/*
 * Wraps a File in a Glide SimpleResource; FileResourceDecoder creates one for each decode.
 */
package app.file;

import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;

public final class FileResource extends SimpleResource<File> {
    public FileResource(File file) {
        super((File) file);
    }
}
