/*
 * Writes a ProtoEncoderDoNotUse holder as one field, clientMetrics, taken from its getter; the
 * cast throws ClassCastException for any other value.
 */
package app.metrics;

import com.google.android.datatransport.runtime.ProtoEncoderDoNotUse;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;

public final class ClientMetricsHolderEncoder implements ObjectEncoder {
    public static final ClientMetricsHolderEncoder INSTANCE = new ClientMetricsHolderEncoder();

    public static final FieldDescriptor CLIENT_METRICS;

    @Override
    public void encode(Object value, Object output) throws IOException {
        ProtoEncoderDoNotUse holder = (ProtoEncoderDoNotUse) value;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        context.add(CLIENT_METRICS, holder.getClientMetrics());
    }

    static {
        // Unlike the other encoders here, this descriptor is made with FieldDescriptor.of and
        // carries no AtProtobuf tag property.
        FieldDescriptor descriptor = FieldDescriptor.of("clientMetrics");
        CLIENT_METRICS = descriptor;
    }
}
