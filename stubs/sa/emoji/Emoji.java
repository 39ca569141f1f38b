package sa.emoji;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import sa.zalvovel.StreamSource;

/**
 * Stand-in for the sticker fork's emoji model: vanniktech's Emoji, plus stickers (an Emoji whose
 * image is read from a StreamSource, at the codepoint the source gives as its size).
 */
public class Emoji extends com.vanniktech.emoji.emoji.Emoji {
    public final StreamSource source;

    public Emoji(int codePoint, String[] shortcodes, int resource, boolean isDuplicate, Emoji... variants) {
        super(codePoint, shortcodes, resource, isDuplicate, variants);
        this.source = null;
    }

    public Emoji(int[] codePoints, String[] shortcodes, int resource, boolean isDuplicate, Emoji... variants) {
        super(codePoints, shortcodes, resource, isDuplicate, variants);
        this.source = null;
    }

    public Emoji(StreamSource source) {
        super(source.getSize(), new String[]{source.getName()}, -1, false);
        this.source = source;
    }

    /** A sticker whose source reports true (animated, application/json content) can't go into text. */
    public boolean isIgnored() {
        return source != null && Boolean.TRUE.equals(source.isSelected());
    }

    /** Stickers decode their stream; emoji without a drawable resource draw their own text. */
    @Override
    public Drawable getDrawable(Context context) {
        if (source != null) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(source.openStream()));
        }
        if (getResource() != -1) {
            return super.getDrawable(context);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(56f);
        paint.setTextAlign(Paint.Align.CENTER);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(getUnicode(), 32f, 32f - (paint.ascent() + paint.descent()) / 2, paint);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
