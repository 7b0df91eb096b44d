/*
 * Writes a data-transport TimeWindow value as two fields: startMs under protobuf tag 1 and endMs
 * under tag 2. Descriptors are built once at class load. encode reads both times and adds them to
 * the output context, start first.
 */
package app.metrics;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class TimeWindowEncoder implements ObjectEncoder {
    public static final TimeWindowEncoder INSTANCE = new TimeWindowEncoder();

    public static final FieldDescriptor START_MS;
    public static final FieldDescriptor END_MS;

    @Override
    public void encode(Object value, Object output) throws IOException {
        // The cast throws ClassCastException for any value that is not a TimeWindow.
        com.google.android.datatransport.runtime.firebase.transport.TimeWindow window = (com.google.android.datatransport.runtime.firebase.transport.TimeWindow) value;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        context.add(START_MS, window.getStartMs());
        context.add(END_MS, window.getEndMs());
    }

    static {
        AtProtobuf tag1 = AtProtobuf.builder();
        tag1.tag(1);
        Annotation annotation1 = tag1.build();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        START_MS = FieldDescriptor.builder("startMs").withProperty(annotation1).build();
        // endMs gets tag 2, which keeps its field number apart from startMs under tag 1.
        AtProtobuf tag2 = AtProtobuf.builder();
        tag2.tag(2);
        Annotation annotation2 = tag2.build();
        HashMap properties2 = new HashMap<>();
        properties2.put(annotation2.annotationType(), annotation2);
        END_MS = FieldDescriptor.builder("endMs").withProperty(annotation2).build();
    }
}
