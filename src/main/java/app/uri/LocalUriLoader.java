/*
 * Lets Glide load images from local Uris with the file, android.resource and content schemes. One
 * loader class serves three data types. Each nested factory builds the loader, passing itself in,
 * and also acts as the UriFetcherFactory that the loader later calls to create a fetcher for a
 * given Uri. handles decides by scheme which Uris reach buildLoadData, and buildLoadData pairs a
 * key for the Uri with the fetcher that factory creates.
 */
package app.uri;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import app.key.ObjectKey;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A ModelLoader for local file, android.resource and content Uris.
 *
 * @param <Data> The type of data that will be opened from local Uris.
 */
public final class LocalUriLoader<Data> implements ModelLoader<Uri, Data> {
  /**
   * Wrapped as unmodifiable so the shared static set cannot be altered. Membership is an exact,
   * case-sensitive match on the Uri scheme.
   */
  public static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(
      new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE,
          ContentResolver.SCHEME_CONTENT)));
  /**
   * The factory that built this loader; it decides which kind of data the fetcher opens.
   */
  public final UriFetcherFactory<Data> opener;

  /**
   * Opens an {@link InputStream} for a local {@link Uri}.
   */
  public static final class StreamFactory implements ModelLoaderFactory<Uri, InputStream>,
      UriFetcherFactory<InputStream> {
    public final ContentResolver resolver;

    public StreamFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
      // Passes itself as the opener, so this loader's fetchers come from createFetcher below.
      return new LocalUriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }

    @Override
    public DataFetcher<InputStream> createFetcher(Uri uri) {
      // Each call creates a new fetcher using the resolver held by this factory.
      return new StreamLocalUriFetcher(resolver, uri);
    }
  }

  /**
   * Opens an {@link AssetFileDescriptor} for a local {@link Uri}.
   */
  public static final class AssetFileDescriptorFactory implements
      ModelLoaderFactory<Uri, AssetFileDescriptor>, UriFetcherFactory<AssetFileDescriptor> {
    public final ContentResolver resolver;

    public AssetFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, AssetFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new LocalUriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }

    @Override
    public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
      // Follows the same pattern as StreamFactory, but the fetcher yields an AssetFileDescriptor.
      return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }
  }

  /**
   * Opens an {@link ParcelFileDescriptor} for a local {@link Uri}.
   */
  public static final class ParcelFileDescriptorFactory implements
      ModelLoaderFactory<Uri, ParcelFileDescriptor>,
      UriFetcherFactory<ParcelFileDescriptor> {
    public final ContentResolver resolver;

    public ParcelFileDescriptorFactory(ContentResolver resolver) {
      this.resolver = resolver;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, ParcelFileDescriptor> build(@NonNull MultiModelLoaderFactory multiFactory) {
      return new LocalUriLoader<>(this);
    }

    @Override
    public void teardown() {
      // Nothing to release.
    }

    @Override
    public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
      // Yields a ParcelFileDescriptor through Glide's file descriptor fetcher.
      return new FileDescriptorLocalUriFetcher(resolver, uri);
    }
  }

  public LocalUriLoader(UriFetcherFactory<Data> opener) {
    this.opener = opener;
  }

  @Nullable
  @Override
  public LoadData<Data> buildLoadData(@NonNull Uri model, int width, int height,
      @NonNull Options options) {
    // Width, height and options are ignored. The key wraps only the Uri, not the requested size.
    return new LoadData<>(new ObjectKey(model), opener.createFetcher(model));
  }

  @Override
  public boolean handles(@NonNull Uri model) {
    // A Uri without a scheme yields null, which is not in the set, so it is not handled. http Uris
    // are left to other loaders such as NetworkUriLoader.
    return SUPPORTED_SCHEMES.contains(model.getScheme());
  }

  /**
   * Factory for producing DataFetchers from given Uris.
   *
   * @param <Data> The type of data that will be obtained from the given Uri.
   */
  public interface UriFetcherFactory<Data> {
    DataFetcher<Data> createFetcher(Uri uri);
  }
}
