/*
 * Writes a LogEventDropped value as two fields: eventsDroppedCount under protobuf tag 1 and reason
 * under tag 3. The descriptors are built once when the class loads. encode reads both getters and
 * adds them to the output context in that order.
 */
package app.metrics;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class LogEventDroppedEncoder implements ObjectEncoder {
    public static final LogEventDroppedEncoder INSTANCE = new LogEventDroppedEncoder();

    public static final FieldDescriptor EVENTS_DROPPED_COUNT;
    public static final FieldDescriptor REASON;

    @Override
    public void encode(Object value, Object output) throws IOException {
        // A value of any other type fails this cast with ClassCastException.
        com.google.android.datatransport.runtime.firebase.transport.LogEventDropped dropped = (com.google.android.datatransport.runtime.firebase.transport.LogEventDropped) value;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        context.add(EVENTS_DROPPED_COUNT, dropped.getEventsDroppedCount());
        context.add(REASON, dropped.getReason());
    }

    static {
        AtProtobuf tag1 = AtProtobuf.builder();
        tag1.tag(1);
        Annotation annotation1 = tag1.build();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        EVENTS_DROPPED_COUNT = FieldDescriptor.builder("eventsDroppedCount").withProperty(annotation1).build();
        // reason is tagged 3, not 2, and no descriptor in this class uses tag 2, so changing this
        // number changes the field number written.
        AtProtobuf tag3 = AtProtobuf.builder();
        tag3.tag(3);
        Annotation annotation3 = tag3.build();
        HashMap properties3 = new HashMap<>();
        properties3.put(annotation3.annotationType(), annotation3);
        REASON = FieldDescriptor.builder("reason").withProperty(annotation3).build();
    }
}
