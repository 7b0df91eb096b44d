package app.metrics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Encodes four fields of wb.a_2, each under the descriptor built in the static block below.
 */
public final class ClientMetricsEncoder implements ph.d {

    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final ph.c_2 WINDOW;
    public static final ph.c_2 LOG_SOURCE_METRICS;
    public static final ph.c_2 GLOBAL_METRICS;
    public static final ph.c_2 APP_NAMESPACE;

    @Override
    public final void a(Object value, Object output) throws IOException {
        wb.a_2 metrics = (wb.a_2) value;
        ph.e_2 context = (ph.e_2) output;
        // Fields are written in tag order, 1 through 4.
        context.a(WINDOW, metrics.a);
        context.a(LOG_SOURCE_METRICS, metrics.b);
        context.a(GLOBAL_METRICS, metrics.c);
        context.a(APP_NAMESPACE, metrics.d);
    }

    // Each field descriptor carries its protobuf tag as a property.
    static {
        sh.a_2 tag1 = new sh.a_2();
        // Tag numbers identify fields once encoded. Renumbering makes earlier encoded data read
        // into the wrong fields.
        tag1.a = 1;
        Annotation annotation1 = tag1.a();
        HashMap properties1 = new HashMap<>();
        // Properties are keyed by annotation type, so the tag is looked up by its annotation
        // class.
        properties1.put(annotation1.annotationType(), annotation1);
        WINDOW = new ph.c_2("window", ai.h_2.f(properties1), null);
        sh.a_2 tag2 = new sh.a_2();
        tag2.a = 2;
        Annotation annotation2 = tag2.a();
        HashMap properties2 = new HashMap<>();
        properties2.put(annotation2.annotationType(), annotation2);
        LOG_SOURCE_METRICS = new ph.c_2("logSourceMetrics", ai.h_2.f(properties2), null);
        sh.a_2 tag3 = new sh.a_2();
        tag3.a = 3;
        Annotation annotation3 = tag3.a();
        HashMap properties3 = new HashMap<>();
        properties3.put(annotation3.annotationType(), annotation3);
        GLOBAL_METRICS = new ph.c_2("globalMetrics", ai.h_2.f(properties3), null);
        sh.a_2 tag4 = new sh.a_2();
        tag4.a = 4;
        Annotation annotation4 = tag4.a();
        HashMap properties4 = new HashMap<>();
        properties4.put(annotation4.annotationType(), annotation4);
        APP_NAMESPACE = new ph.c_2("appNamespace", ai.h_2.f(properties4), null);
    }
}
