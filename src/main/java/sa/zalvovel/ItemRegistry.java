/*
 * Holds a shared static emoji list; unregister removes the first entry equal to the argument.
 */
package sa.zalvovel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import sa.emoji.Emoji;
import sa.emoji.EmojiCategory;

public final class ItemRegistry implements EmojiCategory
{
    public static List<Emoji> registry = new ArrayList<>();
    
    public static void unregister(final Emoji emoji)
    {
        final Iterator<Emoji> iterator = registry.iterator();
        while (iterator.hasNext())
        {
            final Emoji emoji2 = iterator.next();
            if (emoji2.equals(emoji))
            {
                registry.remove(emoji);
                // Stopping here is needed, because advancing the iterator after a direct list
                // removal throws ConcurrentModificationException.
                break;
            }
        }
    }
}
