package sa.f8;

import java.io.InputStream;
import java.net.URL;

import sa.e8.h;
import sa.e8.o;
import sa.e8.p;
import sa.e8.s;

/**
 * Translates {@link URL} arguments to {@link InputStream}s using a wrapped {@link sa.e8.o} that translates
 * {@link h} arguments to {@link InputStream}s.
 */
public class g implements o<URL, InputStream> {

  public final o<h, InputStream> a;

  public g(o<h, InputStream> delegate) {
    this.a = delegate;
  }

  @Override
  public o.a<InputStream> b(URL url, int width, int height, sa.x7.h options) {
    // Builds a new h from the URL on each call and forwards size and options unchanged, so the
    // delegate decides the result.
    return a.b(new h(url), width, height, options);
  }

  @Override
  public boolean a(URL url) {
    // Always true; whether the URL really loads is left to the delegate's b.
    return true;
  }

  /**
   * Factory that builds {@link g} around the registered {@link h} loader.
   */
  public static class a implements p<URL, InputStream> {

    @Override
    public o<URL, InputStream> d(s multiFactory) {
      // The delegate is fetched from multiFactory for the h and InputStream pair each time a
      // loader is built.
      return new g(multiFactory.d(h.class, InputStream.class));
    }

  }
}
