/*
 * Presents a list of emoji plus an ItemPreview as an expandable emoji category; children come from
 * the list, while thumbnail and title are read from the preview on each request.
 */
package sa.zalvovel;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import sa.emoji.Emoji;
import sa.emoji.EmojiCategory;
import sa.resources.IconIds;
import sa.resources.KindIds;

public final class FeedItem implements EmojiCategory
{
    public List<Emoji> children;
    public boolean expanded;
    public ItemPreview source;
    
    public FeedItem(final List<Emoji> list, final ItemPreview itemPreview)
    {
        this.children = new ArrayList<>();
        this.expanded = false;
        this.source = null;
        // The caller's list is copied, so later changes to it don't reach this category; a null
        // list throws here.
        children.clear();
        children.addAll(list);
        this.source = itemPreview;
    }
    
    @Override
    public int getKind()
    {
        return KindIds.categoryKind;
    }
    
    @Override
    public boolean isExpandable()
    {
        return true;
    }
    
    @Override
    public Emoji[] getChildren()
    {
        // Returns a new array on each call, so changing it leaves the children list untouched.
        return children.toArray(new Emoji[0]);
    }
    
    @Override
    public Bitmap getThumbnail()
    {
        // Needs a non-null preview; with a null one from the constructor this call fails.
        return source.getThumbnail();
    }
    
    @Override
    public String getTitle()
    {
        return source.getLabel();
    }
    
    @Override
    public int getIcon()
    {
        return IconIds.categoryIcon;
    }
}
