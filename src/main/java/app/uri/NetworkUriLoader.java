/*
 * Adapts http and https Uris to Glide's GlideUrl model. The factory asks Glide's registry for a
 * loader from GlideUrl to InputStream. Each request then converts the Uri to a GlideUrl and hands
 * it to that loader.
 */
package app.uri;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A ModelLoader for http and https Uris, delegating to a {@link GlideUrl} loader.
 *
 * @param <Data> The type of data to load.
 */
public final class NetworkUriLoader<Data> implements ModelLoader<Uri, Data> {
  public static final Set<String> SUPPORTED_SCHEMES = Collections
      .unmodifiableSet(
          new HashSet<>(Arrays.asList("http", "https")));
  /**
   * The delegate obtained from the MultiModelLoaderFactory, which does all the actual loading.
   */
  public final ModelLoader<GlideUrl, Data> urlLoader;

  /**
   * Opens {@link InputStream InputStreams} for network {@link Uri Uris}.
   */
  public static final class NetworkStreamFactory implements ModelLoaderFactory<Uri, InputStream> {

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new NetworkUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }
  }

  public NetworkUriLoader(ModelLoader<GlideUrl, Data> urlLoader) {
    this.urlLoader = urlLoader;
  }

  @Nullable
  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull Options options) {
    // The Uri is passed in its string form. Width, height and options go through unchanged, and
    // the delegate's result, including null, is returned as is.
    GlideUrl glideUrl = new GlideUrl(model.toString());
    return urlLoader.buildLoadData(glideUrl, width, height, options);
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // The scheme check is exact and case-sensitive, so only lowercase http and https qualify.
    return SUPPORTED_SCHEMES.contains(model.getScheme());
  }
}
