/*
 * Writes a LogSourceMetrics value as two fields: logSource with protobuf tag 1 and logEventDropped
 * with tag 2. Descriptors are built once in the static initializer. encode reads the source and
 * the dropped-event list and adds both to the output context.
 */
package app.metrics;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class LogSourceMetricsEncoder implements ObjectEncoder {
    public static final LogSourceMetricsEncoder INSTANCE = new LogSourceMetricsEncoder();

    public static final FieldDescriptor LOG_SOURCE;
    public static final FieldDescriptor LOG_EVENT_DROPPED;

    @Override
    public void encode(Object value, Object output) throws IOException {
        com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics metrics = (com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics) value;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        context.add(LOG_SOURCE, metrics.getLogSource());
        // The whole list goes in as one field value; its elements are encoded by the context, not
        // by this class.
        context.add(LOG_EVENT_DROPPED, metrics.getLogEventDroppedList());
    }

    static {
        AtProtobuf tag1 = AtProtobuf.builder();
        tag1.tag(1);
        Annotation annotation1 = tag1.build();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        LOG_SOURCE = FieldDescriptor.builder("logSource").withProperty(annotation1).build();
        // Tag 2 must differ from LOG_SOURCE's tag 1, or both fields would share one field number.
        AtProtobuf tag2 = AtProtobuf.builder();
        tag2.tag(2);
        Annotation annotation2 = tag2.build();
        HashMap properties2 = new HashMap<>();
        properties2.put(annotation2.annotationType(), annotation2);
        LOG_EVENT_DROPPED = FieldDescriptor.builder("logEventDropped").withProperty(annotation2).build();
    }
}
