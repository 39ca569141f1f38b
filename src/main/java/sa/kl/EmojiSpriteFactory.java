/*
 * Supplies emoji images cut from sprite-sheet bitmaps in the app's drawable resources. Each
 * instance records a column, which picks one of 56 sheet resources, and a row, which picks a 64x64
 * tile inside that sheet. Sheets are held through soft references shared by all instances and are
 * loaded lazily under one lock. Cut tiles go into a shared LRU cache keyed by column and row, so
 * getDrawable touches the sheet only on a cache miss.
 */
package sa.kl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import java.lang.ref.SoftReference;

import sa.emoji.Emoji;
import com.vanniktech.emoji.emoji.CacheKey;

/**
 * Emoji rendered via a sprite sheet.
 */
public class EmojiSpriteFactory extends Emoji {
    public static final Object LOCK = new Object();
    /**
     * Indexed by column, so column must be in 0..55 or loadSheet throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final SoftReference<Bitmap>[] SHEETS = new SoftReference[56];

    /**
     * sizeOf is not overridden, so the limit counts entries and at most 100 tiles are kept.
     */
    public static final LruCache<CacheKey, Bitmap> CACHE = new LruCache<CacheKey, Bitmap>(100);

    static {
        // Every slot starts with an empty reference, so loadSheet can call get() without first
        // checking the reference itself for null.
        for (int i = 0; i < 56; i++) {
            SHEETS[i] = new SoftReference<Bitmap>(null);
        }
    }

    public final int column;
    public final int row;

    public EmojiSpriteFactory(
            int codePoint,
            String[] shortcodes,
            int column,
            int row,
            boolean doubleBytedEmoji
    ) {
        super(codePoint, shortcodes, -1, doubleBytedEmoji);
        this.column = column;
        this.row = row;
    }

    public EmojiSpriteFactory(
            int codePoint,
            String[] shortcodes,
            int column,
            int row,
            boolean doubleBytedEmoji,
            Emoji... fallbackEmojis
    ) {
        super(codePoint, shortcodes, -1, doubleBytedEmoji, fallbackEmojis);
        this.column = column;
        this.row = row;
    }


    public EmojiSpriteFactory(
            int[] codePoints,
            String[] shortcodes,
            int column,
            int row,
            boolean doubleBytedEmoji,
            Emoji... fallbackEmojis
    ) {
        super(codePoints, shortcodes, -1, doubleBytedEmoji, fallbackEmojis);
        this.column = column;
        this.row = row;
    }

    public EmojiSpriteFactory(
            int[] codePoints,
            String[] shortcodes,
            int column,
            int row,
            boolean doubleBytedEmoji
    ) {
        super(codePoints, shortcodes, -1, doubleBytedEmoji);
        this.column = column;
        this.row = row;
    }

    /**
     * Uses double-checked locking. The first get() avoids locking while the sheet is still in
     * memory, and the second, inside the lock, stops two threads from decoding the same sheet. If
     * the garbage collector clears a soft reference, the sheet is decoded again on next use. For
     * column 3 the resource name looked up is emoji_ios_sheet_3.
     */
    public final Bitmap loadSheet(Context context) {
        Bitmap sheet = SHEETS[column].get();

        if (sheet == null) {
            synchronized (LOCK) {
                sheet = SHEETS[column].get();

                if (sheet == null) {
                    Resources res = context.getResources();
                    int id = res.getIdentifier(
                            "emoji_ios_sheet_" + column,
                            "drawable",
                            context.getPackageName()
                    );
                    sheet = BitmapFactory.decodeResource(res, id);
                    SHEETS[column] = new SoftReference<>(sheet);
                }
            }
        }
        return sheet;
    }


    @Override
    public Drawable getDrawable(Context context) {
        CacheKey key = new CacheKey(column, row);
        Bitmap bitmap = CACHE.get(key);
        // A cache hit skips loading the sheet, even if that sheet's soft reference has been
        // cleared.
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }
        Bitmap sheet = loadSheet(context);
        // Rows sit 66 pixels apart with a 1-pixel border, so row 2 starts at y = 2*66+1 = 133 and
        // the tile covers y 133..196. x is fixed at 1, so each sheet is read as a single column of
        // tiles.
        bitmap = Bitmap.createBitmap(sheet,  1, row * 66 + 1, 64, 64);
        CACHE.put(key, bitmap);
        return new BitmapDrawable(context.getResources(), bitmap);

    }

}
