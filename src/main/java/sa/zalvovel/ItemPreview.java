/*
 * Supplies the thumbnail bitmap and label text that a FeedItem shows.
 */
package sa.zalvovel;

import android.graphics.Bitmap;

public interface ItemPreview
{
    Bitmap getThumbnail();
    
    String getLabel();
}
