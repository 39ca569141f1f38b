package sa.f8;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import sa.e8.o;
import sa.e8.p;
import sa.e8.s;
import sa.h8.e0;
import sa.x7.h;

public class c implements o<Uri, InputStream> {
  public final Context a;

  public c(Context context) {
    // Keeps only the application context, so an activity-scoped context passed in is not held.
    this.a = context.getApplicationContext();
  }

  @Override
  public o.a<InputStream> b(Uri model, int width, int height, h options) {
    boolean isThumbnail = sa.z7.b.e(width, height);
    // Both conditions must hold: thumbnail size and the e0.d option set to -1. Every other request
    // gets null.
    if (isThumbnail && e(options)) {
      return new o.a<>(
              new sa.t8.d(model), sa.z7.c.g(a, model));
    }

    return null;
  }

  public final boolean e(h options) {
    Long value = options.c(e0.d);
    // A missing value counts as no match. The null check comes first, so unboxing the Long cannot
    // throw.
    return value != null && value == -1;
  }

  @Override
  public boolean a(Uri uri) {
    return sa.z7.b.d(uri);
  }

  public static class a implements p<Uri, InputStream> {
    public final Context a;

    public a(Context context) {
      this.a = context;
    }

    @Override
    public o<Uri, InputStream> d(s multiFactory) {
      return new c(a);
    }
  }
}
