/*
 * Writes a data-transport StorageMetrics value as two fields: currentCacheSizeBytes under protobuf
 * tag 1 and maxCacheSizeBytes under tag 2. The two descriptors are built once when the class
 * loads. encode reads both sizes and adds them to the output context.
 */
package app.metrics;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

public final class MemoryCacheMetricsEncoder implements ObjectEncoder {
    public static final MemoryCacheMetricsEncoder INSTANCE = new MemoryCacheMetricsEncoder();

    public static final FieldDescriptor CURRENT_CACHE_SIZE_BYTES;
    public static final FieldDescriptor MAX_CACHE_SIZE_BYTES;

    @Override
    public void encode(Object value, Object output) throws IOException {
        // The cast expects StorageMetrics; any other value throws ClassCastException before
        // anything is written.
        com.google.android.datatransport.runtime.firebase.transport.StorageMetrics metrics = (com.google.android.datatransport.runtime.firebase.transport.StorageMetrics) value;
        ObjectEncoderContext context = (ObjectEncoderContext) output;
        context.add(CURRENT_CACHE_SIZE_BYTES, metrics.getCurrentCacheSizeBytes());
        context.add(MAX_CACHE_SIZE_BYTES, metrics.getMaxCacheSizeBytes());
    }

    static {
        // Each descriptor is built the same way. An AtProtobuf builder gets its tag and builds an
        // annotation, and that annotation is attached to the named descriptor.
        AtProtobuf tag1 = AtProtobuf.builder();
        tag1.tag(1);
        Annotation annotation1 = tag1.build();
        HashMap properties1 = new HashMap<>();
        properties1.put(annotation1.annotationType(), annotation1);
        CURRENT_CACHE_SIZE_BYTES = FieldDescriptor.builder("currentCacheSizeBytes").withProperty(annotation1).build();
        AtProtobuf tag2 = AtProtobuf.builder();
        tag2.tag(2);
        Annotation annotation2 = tag2.build();
        HashMap properties2 = new HashMap<>();
        properties2.put(annotation2.annotationType(), annotation2);
        MAX_CACHE_SIZE_BYTES = FieldDescriptor.builder("maxCacheSizeBytes").withProperty(annotation2).build();
    }
}
