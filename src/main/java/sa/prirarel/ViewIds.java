/*
 * Holds one view resource id as a compile-time constant.
 */
package sa.prirarel;

public final class ViewIds
{
    // Resource id
    public final static int viewId = 2131231858;
}
