/*
 * Holds one drawable resource id as a compile-time constant.
 */
package sa.prirarel;

public final class DrawableIds
{
    // Resource id
    public final static int drawableId = 2130837540;
}
