package app.metrics;

/**
 * Has no methods. Its object fields stay null until something assigns them.
 */
public final class TransportBuilder extends TransportBase {

    public String name;
    public qb.c_2<?> transformer;
    public qb.e_2<?, byte[]> encoder;
    public qb.b_2 decoder;
    public Task context;

}
