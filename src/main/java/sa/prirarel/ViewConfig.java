/*
 * Mutable settings holder whose constructor marks the three indexes unset with -1 and seeds the
 * two styles from DrawableIds and ViewIds.
 */
package sa.prirarel;

public class ViewConfig
{
    public int mode;
    public int gravity;
    public int offset;
    public int primaryIndex;
    public int secondaryIndex;
    public int tertiaryIndex;
    public int primaryStyle;
    public int secondaryStyle;
    public int padding;

    public ViewConfig()
    {
        primaryIndex = -1;
        secondaryIndex = -1;
        tertiaryIndex = -1;

        primaryStyle = DrawableIds.drawableId;
        offset = 0;
        secondaryStyle = ViewIds.viewId;
        padding = 0;
        gravity = 17;
    }
}
