/*
 * Holds two string resource ids as compile-time constants.
 */
package sa.renronor;

public final class StringIds
{
    // Resource ids
    public final static int firstStringId = 2131952808;
    public final static int secondStringId = 2131952809;
}
