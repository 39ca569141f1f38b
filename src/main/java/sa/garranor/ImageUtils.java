/*
 * Bitmap helpers for decoding images from URIs with power-of-two subsampling, encoding to JPEG
 * bytes, cropping to a circle, reading the display size and saving to files. Thumbnails flow from
 * loadThumbnails through thumbnailJpeg (bounded at 200 px) and screenThumbnailJpeg (half the
 * shorter display side, capped at 100 px), then decodeBounded and decodeScaled, and finally
 * toJpegBytes. saveBitmapAsync builds a timestamped path and runs saveBitmap on a background
 * thread, showing a toast when the write succeeds.
 */
package sa.garranor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Display;
import android.view.WindowManager;

import com.t1.android.App;
import com.t1.android.utils.log.LLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import sa.beldelix.DateUtils;
import sa.miratra.ExecutorKt;
import shared.core.Toaster;
import sa.xd.FileUtils;

public class ImageUtils {
  /**
   * Encodes at maximum JPEG quality; the IOException from closing an in-memory stream is ignored.
   */
  public static byte[] toJpegBytes(Bitmap bitmap) {

    byte[] imageBytes;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try {
      bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
      imageBytes = bos.toByteArray();
    } finally {
      try {
        bos.close();
      } catch (IOException ignored) {
      }
    }
    return imageBytes;
  }

  public static class ThumbnailBytes {
    /**
     * Filled by loadThumbnails; either array is null when its decode fails.
     */
    public byte[] largeJpeg;
    public byte[] smallJpeg;
  }

  public static boolean loadThumbnails(Uri fileUri, ThumbnailBytes thumbs) {
    if (fileUri == null || thumbs == null) {
      return false;
    }
    thumbs.largeJpeg = thumbnailJpeg(fileUri);
    thumbs.smallJpeg = screenThumbnailJpeg(fileUri);

    // Succeeds when at least one of the two thumbnails was produced.
    return (thumbs.largeJpeg != null || thumbs.smallJpeg != null);
  }

  public static boolean loadThumbnailsAndClose(Uri fileUri, ThumbnailBytes thumbs) {
    boolean ok = loadThumbnails(fileUri, thumbs);
    // The source path is deleted whether or not decoding succeeded.
    FileUtils.deleteUriPath(fileUri);
    return ok;
  }

  public static Bitmap decodeThumbnail(Uri fileUri) {
    return decodeBounded(fileUri, 200, 200);
  }

  public static byte[] thumbnailJpeg(Uri uri) {
    Bitmap thumbnailBitmap = decodeThumbnail(uri);
    if (null != thumbnailBitmap) {
      byte[] thumbBytes = toJpegBytes(thumbnailBitmap);
      // The bitmap is recycled once encoded, since only the bytes are returned.
      thumbnailBitmap.recycle();
      return thumbBytes;
    }
    return null;
  }

  public static Bitmap decodeScreenThumbnail(Uri fileUri) {
    Point p = new Point();
    boolean ok = readAppDisplaySize(p);
    if (!ok) {
      return null;
    }

    // A 1080x1920 display gives 540, capped to 100; only a shorter side under 200 px yields a
    // bound below 100.
    int size = Math.min(p.x, p.y) / 2;
    return decodeBounded(fileUri, Math.min(size, 100), Math.min(size, 100));
  }

  public static byte[] screenThumbnailJpeg(Uri uri) {
    Bitmap thumbnailBitmap = decodeScreenThumbnail(uri);
    if (null != thumbnailBitmap) {
      byte[] thumbBytes = toJpegBytes(thumbnailBitmap);
      thumbnailBitmap.recycle();
      return thumbBytes;
    }
    return null;
  }

  public static Bitmap drawableToBitmap (Drawable drawable) {
    Bitmap bitmap = null;
    if (drawable instanceof BitmapDrawable) {
      BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
      // Returns the drawable's own bitmap rather than a new one.
      return bitmapDrawable.getBitmap();
    }
    int width = drawable.getIntrinsicWidth();
    // Drawables without an intrinsic size report -1; using 1 px keeps createBitmap from rejecting
    // a non-positive dimension.
    width = width > 0 ? width : 1;

    int height = drawable.getIntrinsicHeight();
    height = height > 0 ? height : 1;

    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  public static Bitmap decodeBytes(byte[] bytes) {
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
  }

  public static Bitmap toCircle(Bitmap bitmap) {
    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(output);
    final int color = 0xffff0000;
    final Paint paint = new Paint();
    final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    final RectF rectF = new RectF(rect);
    paint.setAntiAlias(true);
    canvas.drawARGB(0, 0, 0, 0);
    paint.setColor(color);
    // SRC_IN keeps bitmap pixels only where the oval was drawn; a non-square bitmap yields an
    // ellipse.
    canvas.drawOval(rectF, paint);
    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    canvas.drawBitmap(bitmap, rect, rect, paint);
    return output;
  }

  public static boolean readDisplaySize(Context context, Point p) {
    if (p == null) {return false;}
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    Display display;
    try {
      display = wm.getDefaultDisplay();
    } catch (NullPointerException ex) {
      LLog.e(ex);
      return false;
    }

    display.getSize(p);
    return true;
  }

  public static boolean readAppDisplaySize(Point p) {
    return readDisplaySize(App.getInstance(), p);
  }

  public static int displayWidth(Context context) {
    Point p = new Point();
    readDisplaySize(context, p);
    // When the size cannot be read, the point stays at 0 and 0 is returned.
    return p.x;
  }

  public static Bitmap decodeSampled(byte[] bytes) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // inSampleSize 2 halves each dimension.
    options.inSampleSize = 2;
    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
  }

  public static Bitmap decodeBounded(Uri uri, int reqWidth, int reqHeight) {
    if (uri == null) {
      return null;
    }
    if (reqWidth <= 0 || reqHeight <= 0) {
      return null;
    }
    return decodeScaled(uri, reqWidth, reqHeight);
  }

  /**
   * Decodes in two passes: bounds only, to choose a sample size, then the sampled image.
   */
  public static Bitmap decodeScaled(Uri uri, int reqWidth, int reqHeight) {
    int sampleSize = 1;
    int checkWidth;
    int checkHeight;

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    InputStream is;

    InputStream inStream = null;
    is = FileUtils.openUriStream(uri);
    if (is == null) {
      return null;
    }
    try {
      BitmapFactory.decodeStream(is, null, options);
    } finally {
      FileUtils.closeQuietly(is);
    }
    checkWidth = options.outWidth;
    checkHeight = options.outHeight;

    // For a 1600x1200 image bounded to 200x200: 800/600 gives 2, 400/300 gives 4, then 150 falls
    // below 200 and stops, decoding at 400x300. A failed bounds read reports -1, which halves to 0
    // and leaves sampleSize at 1.
    for (int attemptCount = 0; attemptCount < 1000; attemptCount++) {
      checkWidth /= 2;
      if (checkWidth < reqWidth) {
        break;
      }
      checkHeight /= 2;
      if (checkHeight < reqHeight) {
        break;
      }
      sampleSize *= 2;
    }
    options = new BitmapFactory.Options();
    options.inSampleSize = sampleSize;
    is = FileUtils.openUriStream(uri);
    if (is == null) {
      return null;
    }
    try {
      Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
      if (bitmap == null) {
        return null;
      }
      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      // Re-encoded as JPEG at quality 80 and decoded again, so the returned bitmap carries that
      // compression.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
      inStream = new ByteArrayInputStream(baos.toByteArray());
      return BitmapFactory.decodeStream(inStream);
    } finally {
      FileUtils.closeQuietly(is);
    }
  }

  public static void saveBitmapAndScan(final String dstPath, final Bitmap bmp) {
    boolean ok = saveBitmap(dstPath, bmp);
    if (ok) {
      Toaster.showSaveFileCompleteLater(dstPath);
    }
  }

  public static boolean saveBitmap(String dstPath, Bitmap bmp) {
    FileOutputStream stream = null;
    boolean ok = false;
    File f = new File(dstPath);
    try {
      stream = new FileOutputStream(f);

      // A null bitmap still creates or truncates the file and reports success.
      if (bmp != null) {
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
      }
      ok = true;
    } catch (Exception e) {
      LLog.e(e);
    } finally {
      FileUtils.closeQuietly(stream);
    }
    return ok;
  }

  public static boolean saveBitmapAsync(final String directory, final String fileName, final Bitmap bmp) {
    final String dstPath;
    final String date = DateUtils.getFileDateTimestamp();
    try {
      // fileName is a format pattern that receives the timestamp, as in "IMG_%s"; an invalid
      // pattern throws and returns false.
      dstPath = directory + "/" + String.format(fileName, date) + ".jpg";
    } catch (Exception e) {
      LLog.e(e);
      return false;
    }

    ExecutorKt.runOnBackground(() -> {
      saveBitmapAndScan(dstPath, bmp);
    });
    // true means only that the save was scheduled; the write result is shown later through the
    // toast.
    return true;
  }
}
