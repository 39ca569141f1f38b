package sa.f8;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Translates {@link URL} arguments to {@link InputStream}s using a wrapped {@link ModelLoader} that translates
 * {@link GlideUrl} arguments to {@link InputStream}s.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {

  public final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

  public UrlLoader(ModelLoader<GlideUrl, InputStream> delegate) {
    this.glideUrlLoader = delegate;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(URL url, int width, int height, Options options) {
    // Builds a new GlideUrl from the URL on each call and forwards size and options unchanged, so the
    // delegate decides the result.
    return glideUrlLoader.buildLoadData(new GlideUrl(url), width, height, options);
  }

  @Override
  public boolean handles(URL url) {
    // Always true; whether the URL really loads is left to the delegate's buildLoadData.
    return true;
  }

  /**
   * Factory that builds {@link UrlLoader} around the registered {@link GlideUrl} loader.
   */
  public static class StreamFactory implements ModelLoaderFactory<URL, InputStream> {

    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The delegate is fetched from multiFactory for the GlideUrl and InputStream pair each time a
      // loader is built.
      return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {}

  }
}
