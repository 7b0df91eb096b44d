/*
 * Extends TransportBase with five public, mutable fields typed as a name, an event, a transformer,
 * an encoding and a transport context; it defines no methods.
 */
package app.metrics;

public final class TransportBuilder extends TransportBase {

    public String name;
    public com.google.android.datatransport.Event<?> transformer;
    public com.google.android.datatransport.Transformer<?, byte[]> encoder;
    public com.google.android.datatransport.Encoding decoder;
    public com.google.android.datatransport.runtime.TransportContext context;

}
