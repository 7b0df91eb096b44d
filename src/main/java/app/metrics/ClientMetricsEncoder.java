/*
 * Writes a data-transport ClientMetrics value as four fields for the Firebase encoders framework:
 * window, logSourceMetrics, globalMetrics and appNamespace, carrying protobuf tags 1 to 4. The
 * descriptors are built once in the static initializer. encode pulls each value from its getter
 * and adds it to the output context.
 */
package app.metrics;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class ClientMetricsEncoder implements ObjectEncoder {

    public static final ClientMetricsEncoder INSTANCE = new ClientMetricsEncoder();
    public static final FieldDescriptor WINDOW;
    public static final FieldDescriptor LOG_SOURCE_METRICS;
    public static final FieldDescriptor GLOBAL_METRICS;
    public static final FieldDescriptor APP_NAMESPACE;

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // Both arguments are cast without checks, so any other value or output type throws
        // ClassCastException.
        com.google.android.datatransport.runtime.firebase.transport.ClientMetrics metrics = (com.google.android.datatransport.runtime.firebase.transport.ClientMetrics) value;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        context.add(WINDOW, metrics.getWindowInternal());
        // Nested values here and in the window and global metrics fields are handed to the
        // context, which encodes them with the encoder it has for their type.
        context.add(LOG_SOURCE_METRICS, metrics.getLogSourceMetricsList());
        context.add(GLOBAL_METRICS, metrics.getGlobalMetricsInternal());
        context.add(APP_NAMESPACE, metrics.getAppNamespace());
    }

    // Each field descriptor carries its protobuf tag as a property.
    static {
        // The tag is set on the builder before build, so the resulting annotation, and through it
        // WINDOW, carries field number 1.
        AtProtobuf tag1 = AtProtobuf.builder();
        tag1.tag(1);
        Annotation annotation1 = tag1.build();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        WINDOW = FieldDescriptor.builder("window").withProperty(annotation1).build();
        AtProtobuf tag2 = AtProtobuf.builder();
        tag2.tag(2);
        Annotation annotation2 = tag2.build();
        HashMap properties2 = new HashMap<>();
        properties2.put(annotation2.annotationType(), annotation2);
        LOG_SOURCE_METRICS = FieldDescriptor.builder("logSourceMetrics").withProperty(annotation2).build();
        AtProtobuf tag3 = AtProtobuf.builder();
        tag3.tag(3);
        Annotation annotation3 = tag3.build();
        HashMap properties3 = new HashMap<>();
        properties3.put(annotation3.annotationType(), annotation3);
        GLOBAL_METRICS = FieldDescriptor.builder("globalMetrics").withProperty(annotation3).build();
        AtProtobuf tag4 = AtProtobuf.builder();
        tag4.tag(4);
        Annotation annotation4 = tag4.build();
        HashMap properties4 = new HashMap<>();
        properties4.put(annotation4.annotationType(), annotation4);
        // appNamespace takes tag 4; the four tags must stay distinct for the fields to be told
        // apart in the output.
        APP_NAMESPACE = FieldDescriptor.builder("appNamespace").withProperty(annotation4).build();
    }
}
