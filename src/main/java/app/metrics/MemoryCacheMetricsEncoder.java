package app.metrics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Encodes both sizes of wb.e_2 through d. value must be a wb.e_2, or the cast throws
 * ClassCastException.
 */
public final class MemoryCacheMetricsEncoder implements ph.d {
    public static final MemoryCacheMetricsEncoder INSTANCE = new MemoryCacheMetricsEncoder();

    public static final ph.c_2 CURRENT_CACHE_SIZE_BYTES;
    public static final ph.c_2 MAX_CACHE_SIZE_BYTES;

    @Override
    public void a(Object value, Object output) throws IOException {
        wb.e_2 metrics = (wb.e_2) value;
        ph.e_2 context = (ph.e_2) output;
        // Sizes are written as given, with no check that the current size stays at or below the
        // maximum.
        context.d(CURRENT_CACHE_SIZE_BYTES, metrics.a);
        context.d(MAX_CACHE_SIZE_BYTES, metrics.b);
    }

    static {
        sh.a_2 tag1 = new sh.a_2();
        // currentCacheSizeBytes is tag 1 and maxCacheSizeBytes is tag 2. Keep both fixed for data
        // already encoded.
        tag1.a = 1;
        Annotation annotation1 = tag1.a();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        CURRENT_CACHE_SIZE_BYTES = new ph.c_2("currentCacheSizeBytes", ai.h_2.f(properties1), null);
        sh.a_2 tag2 = new sh.a_2();
        tag2.a = 2;
        Annotation annotation2 = tag2.a();
        HashMap properties2 = new HashMap<>();
        properties2.put(annotation2.annotationType(), annotation2);
        MAX_CACHE_SIZE_BYTES = new ph.c_2("maxCacheSizeBytes", ai.h_2.f(properties2), null);
    }
}
