/*
 * Turns Lottie Font models into Android Typefaces read from the hosting view's assets under
 * fonts/, with two caches: one keyed by family for the plain typeface and one keyed by family and
 * style for the styled result. getStyledTypeface checks the styled cache, falls back to
 * loadTypeface, then passes the result through applyStyle. Assets are taken from the
 * Drawable.Callback only when it is a View; otherwise they stay null.
 */
package sa.prinerex;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import com.airbnb.lottie.FontAssetDelegate;
import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.model.Font;
import com.airbnb.lottie.model.MutablePair;

public class FontLoader
{
    public final AssetManager assets;
    public final MutablePair<String> lookupKey = new MutablePair<>();
    public final Map<MutablePair<String>, Typeface> styledTypefaces = new HashMap<>();
    public final Map<String, Typeface> typefaceCache = new HashMap<>();
    /**
     * Appended to the family name to form the asset path; set it before loading, because families
     * already cached keep the typeface from the old file.
     */
    public String fontExtension = ".ttf";

    public FontLoader(final Drawable.Callback callback, final FontAssetDelegate map)
    {
        if (callback instanceof View)
        {
            assets = ((View) callback).getContext().getAssets();
        }
        else
        {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
        }
    }

    public final Typeface loadTypeface(final Font font)
    {
        final String fontFamily = font.getFamily();
        final Typeface cache = typefaceCache.get(fontFamily);
        if (cache != null)
        {
            return cache;
        }
        font.getStyle();
        font.getName();
        // A typeface supplied by the font itself is returned without caching
        if (font.getTypeface() != null)
        {
            return font.getTypeface();
        }
        // For family "Body" and the default extension this opens fonts/Body.ttf.
        final Typeface typeface = Typeface.createFromAsset(assets, "fonts/" + fontFamily + fontExtension);
        typefaceCache.put(fontFamily, typeface);
        return typeface;
    }

    public Typeface getStyledTypeface(final Font fontPreviewModel)
    {
        // The key pairs family with the style string, so one family in "Bold" and in "Italic" gets
        // separate entries.
        lookupKey.set(fontPreviewModel.getFamily(), fontPreviewModel.getStyle());
        Typeface typeface = styledTypefaces.get(lookupKey);
        if (typeface != null)
        {
            return typeface;
        }
        Typeface loadTypeface = loadTypeface(fontPreviewModel);
        loadTypeface = applyStyle(loadTypeface, fontPreviewModel.getStyle());
        styledTypefaces.put(lookupKey, loadTypeface);
        return loadTypeface;
    }

    public void setFontExtension(final String s)
    {
        fontExtension = s;
    }

    public void setDelegate(final FontAssetDelegate delegate)
    {
    }

    /**
     * Maps the style text to Typeface style constants by case-sensitive substring: "Bold Italic"
     * gives 3 (BOLD_ITALIC), "Italic" 2, "Bold" 1, anything else 0 (NORMAL). A typeface whose
     * style already matches is returned as is instead of deriving a new one.
     */
    public final Typeface applyStyle(final Typeface typeface, final String s)
    {
        final boolean contains = s.contains("Italic");
        final boolean contains2 = s.contains("Bold");
        int n;
        if (contains && contains2)
        {
            n = 3;
        }
        else if (contains)
        {
            n = 2;
        }
        else if (contains2)
        {
            n = 1;
        }
        else
        {
            n = 0;
        }
        if (typeface.getStyle() == n)
        {
            return typeface;
        }
        return Typeface.create(typeface, n);
    }
}
