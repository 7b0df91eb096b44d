package app.metrics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class LogEventDroppedEncoder implements ph.d {
    public static final LogEventDroppedEncoder INSTANCE = new LogEventDroppedEncoder();

    public static final ph.c_2 EVENTS_DROPPED_COUNT;
    public static final ph.c_2 REASON;

    @Override
    public void a(Object value, Object output) throws IOException {
        // value must be a wb.c_2 and output a ph.e_2, or the casts throw ClassCastException.
        wb.c_2 dropped = (wb.c_2) value;
        ph.e_2 context = (ph.e_2) output;
        // The count goes through d, as the other numeric fields do, and the reason goes through a.
        context.d(EVENTS_DROPPED_COUNT, dropped.a);
        context.a(REASON, dropped.b);
    }

    static {
        sh.a_2 tag1 = new sh.a_2();
        tag1.a = 1;
        Annotation annotation1 = tag1.a();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        EVENTS_DROPPED_COUNT = new ph.c_2("eventsDroppedCount", ai.h_2.f(properties1), null);
        // Tag 2 is unused here. reason is tag 3 and must stay 3 so that already encoded data still
        // reads correctly.
        sh.a_2 tag3 = new sh.a_2();
        tag3.a = 3;
        Annotation annotation3 = tag3.a();
        HashMap properties3 = new HashMap<>();
        properties3.put(annotation3.annotationType(), annotation3);
        REASON = new ph.c_2("reason", ai.h_2.f(properties3), null);
    }
}
