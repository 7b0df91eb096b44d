package app.metrics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Single-field encoder. value must be a wb.b_2, and its field a is written under tag 1 as
 * storageMetrics.
 */
public final class StorageMetricsEncoder implements ph.d {

    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final ph.c_2 STORAGE_METRICS;

    @Override
    public final void a(Object value, Object output) throws IOException {
        wb.b_2 metrics = (wb.b_2) value;
        ph.e_2 context = (ph.e_2) output;
        context.a(STORAGE_METRICS, metrics.a);
    }

    static {
        sh.a_2 tag = new sh.a_2();
        // Keep tag 1 fixed, because data already encoded identifies this field by it.
        tag.a = 1;
        Annotation annotation = tag.a();
        HashMap properties = new HashMap<>();
        properties.put(annotation.annotationType(), annotation);
        STORAGE_METRICS = new ph.c_2("storageMetrics", ai.h_2.f(properties), null);
    }
}
