package app.response;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Extends Throwable directly, not Exception, so a catch (Exception) block does not catch it.
 */
public final class ResponseException
        extends Throwable {

    public final String info;
    public final int    code;

    public ResponseException(final String info1,
                             final int    code1) {
        super();
        Intrinsics.checkNotNullParameter(info1, "info");
        this.info = info1;
        this.code = code1;
    }

    // The code left out, as Kotlin callers write it: the default 666.
    public ResponseException(final String info1) {
        this(info1, 666);
    }

    // Default-argument form: when bit 2 of mask is set the code falls back to 666
    public ResponseException(final String info1,
                             final int    code1,
                             final int    mask,
                             final DefaultConstructorMarker marker) {
        // With mask 2 and code 404 the code becomes 666; with mask 0 the given code is kept.
        this(info1, (mask & 2) != 0 ? 666 : code1);
    }

    @Override
    public String toString() {
        return "ResponseError(info='" + info + "', code=" + code + ')';
    }
}
