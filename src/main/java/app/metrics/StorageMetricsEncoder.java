/*
 * Writes a data-transport GlobalMetrics value as a single field, storageMetrics, tagged 1 for
 * protobuf; encode reads the nested storage metrics and adds them to the output context.
 */
package app.metrics;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class StorageMetricsEncoder implements ObjectEncoder {

    public static final StorageMetricsEncoder INSTANCE = new StorageMetricsEncoder();
    public static final FieldDescriptor STORAGE_METRICS;

    @Override
    public final void encode(Object value, Object output) throws IOException {
        // Any value that is not a GlobalMetrics fails this cast with ClassCastException.
        com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics metrics = (com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics) value;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        context.add(STORAGE_METRICS, metrics.getStorageMetricsInternal());
    }

    static {
        // Built once at class load; STORAGE_METRICS is final, so its tag cannot change afterwards.
        AtProtobuf tag = AtProtobuf.builder();
        tag.tag(1);
        Annotation annotation = tag.build();
        HashMap properties = new HashMap<>();
        properties.put(annotation.annotationType(), annotation);
        STORAGE_METRICS = FieldDescriptor.builder("storageMetrics").withProperty(annotation).build();
    }
}
