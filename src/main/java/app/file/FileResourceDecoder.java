package app.file;

import a3.i_2;
import a3.k_2;

import c3.u_2;

import java.io.File;

/**
 * Accepts every source and options. b below throws ClassCastException unless source is a File.
 */
public final class FileResourceDecoder implements k_2 {
    @Override
    public final boolean a(Object source, i_2 options) {
        return true;
    }

    @Override
    public final u_2 b(Object source, int width, int height, i_2 options) {
        // width, height and options are not used; the File is wrapped as is.
        return new FileResource((File) source);
    }
}
