package sa.f8;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

public class c implements ModelLoader<Uri, InputStream> {
  public final Context a;

  public c(Context context) {
    // Keeps only the application context, so an activity-scoped context passed in is not held.
    this.a = context.getApplicationContext();
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri model, int width, int height, Options options) {
    boolean isThumbnail = MediaStoreUtil.isThumbnailSize(width, height);
    // Both conditions must hold: thumbnail size and the VideoDecoder.TARGET_FRAME option set to -1. Every other request
    // gets null.
    if (isThumbnail && e(options)) {
      return new ModelLoader.LoadData<>(
              new com.bumptech.glide.signature.ObjectKey(model), ThumbFetcher.buildVideoFetcher(a, model));
    }

    return null;
  }

  public final boolean e(Options options) {
    Long value = options.get(VideoDecoder.TARGET_FRAME);
    // A missing value counts as no match. The null check comes first, so unboxing the Long cannot
    // throw.
    return value != null && value == -1;
  }

  @Override
  public boolean handles(Uri uri) {
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }

  public static class a implements ModelLoaderFactory<Uri, InputStream> {
    public final Context a;

    public a(Context context) {
      this.a = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new c(a);
    }

    @Override
    public void teardown() {}
  }
}
