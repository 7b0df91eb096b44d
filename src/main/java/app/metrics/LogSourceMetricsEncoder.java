package app.metrics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Encodes wb.d under tags 1 and 2. value must be a wb.d, or the cast throws ClassCastException.
 */
public final class LogSourceMetricsEncoder implements ph.d {
    public static final LogSourceMetricsEncoder INSTANCE = new LogSourceMetricsEncoder();

    public static final ph.c_2 LOG_SOURCE;
    public static final ph.c_2 LOG_EVENT_DROPPED;

    @Override
    public void a(Object value, Object output) throws IOException {
        wb.d metrics = (wb.d) value;
        ph.e_2 context = (ph.e_2) output;
        // Written in tag order: logSource is tag 1 and logEventDropped is tag 2.
        context.a(LOG_SOURCE, metrics.a);
        context.a(LOG_EVENT_DROPPED, metrics.b);
    }

    static {
        sh.a_2 tag1 = new sh.a_2();
        // Changing either tag number changes how encoded data maps back to these fields.
        tag1.a = 1;
        Annotation annotation1 = tag1.a();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        LOG_SOURCE = new ph.c_2("logSource", ai.h_2.f(properties1), null);
        sh.a_2 tag2 = new sh.a_2();
        tag2.a = 2;
        Annotation annotation2 = tag2.a();
        HashMap properties2 = new HashMap<>();
        properties2.put(annotation2.annotationType(), annotation2);
        LOG_EVENT_DROPPED = new ph.c_2("logEventDropped", ai.h_2.f(properties2), null);
    }
}
