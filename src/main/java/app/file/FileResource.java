package app.file;

import app.image.b_2;

import java.io.File;

/**
 * The file is handed to the b_2 constructor unchanged.
 */
public final class FileResource extends b_2<File> {
    public FileResource(File file) {
        super((File) file);
    }
}
