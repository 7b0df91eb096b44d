/*
 * Holds state only: a map from multi-class keys to Glide load paths, an atomic slot for one key,
 * and one shared empty path.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class ComponentCache {
  public static final LoadPath<?, ?, ?> emptyComponent;
  public final androidx.collection.ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> componentsByKey = new androidx.collection.ArrayMap<>();
  public final AtomicReference<MultiClassKey> currentKey = new AtomicReference<>();

  static {
    // Built once at class load with Object for every type; its sole decode path has no decoders,
    // so it cannot decode anything.
    Class cls = Object.class;
    emptyComponent = new LoadPath(cls, cls, cls, Collections.singletonList(new DecodePath(cls, cls, cls, Collections.emptyList(), new UnitTranscoder(), null)), null);
  }
}
