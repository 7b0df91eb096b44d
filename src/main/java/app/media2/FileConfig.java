/*
 * Pairs an Android Context with a file name, rejecting null for either through Kotlin's parameter
 * checks before storing them; the companion object holds no state.
 */
package app.media2;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FileConfig {
    public static final Companion companion = new Companion(null);

    public final Context context;
    public final String fileName;

    public FileConfig(Context context, String fileName) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        this.context = context;
        this.fileName = fileName;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
