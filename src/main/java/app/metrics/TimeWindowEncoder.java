package app.metrics;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

/**
 * Encodes wb.f_2 as startMs (tag 1) and endMs (tag 2) through d.
 */
public final class TimeWindowEncoder implements ph.d {
    public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();

    public static final ph.c_2 START_MS;
    public static final ph.c_2 END_MS;

    @Override
    public void a(Object value, Object output) throws IOException {
        wb.f_2 window = (wb.f_2) value;
        ph.e_2 context = (ph.e_2) output;
        // Both bounds are written as given. start is not checked against end, and tag 1 goes
        // before tag 2.
        context.d(START_MS, window.a);
        context.d(END_MS, window.b);
    }

    static {
        sh.a_2 tag1 = new sh.a_2();
        tag1.a = 1;
        Annotation annotation1 = tag1.a();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        START_MS = new ph.c_2("startMs", ai.h_2.f(properties1), null);
        sh.a_2 tag2 = new sh.a_2();
        tag2.a = 2;
        Annotation annotation2 = tag2.a();
        HashMap properties2 = new HashMap<>();
        properties2.put(annotation2.annotationType(), annotation2);
        END_MS = new ph.c_2("endMs", ai.h_2.f(properties2), null);
    }
}
