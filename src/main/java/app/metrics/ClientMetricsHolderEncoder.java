package app.metrics;

import java.io.IOException;

public final class ClientMetricsHolderEncoder implements ph.d {
    public static final ClientMetricsHolderEncoder INSTANCE = new ClientMetricsHolderEncoder();

    public static final ph.c_2 CLIENT_METRICS;

    @Override
    public void a(Object value, Object output) throws IOException {
        // value must be a ClientMetricsHolder, or the cast throws ClassCastException.
        ClientMetricsHolder holder = (ClientMetricsHolder) value;
        ph.e_2 context = (ph.e_2) output;
        context.a(CLIENT_METRICS, holder.getClientMetrics());
    }

    static {
        // Unlike the other descriptors, this one is built from the name alone, with no tag
        // property attached.
        ph.c_2 descriptor = ph.c_2.a("clientMetrics");
        CLIENT_METRICS = descriptor;
    }
}
