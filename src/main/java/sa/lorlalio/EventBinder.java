/*
 * Injects collaborators into a ProfileAvatarPresenter by direct field writes: setEventSink stores
 * a PeerCache as contactProvider, setListener a RecipientCache as recipientProvider.
 */
package sa.lorlalio;

import sa.belvitro.PeerCache;
import sa.belvitro.RecipientCache;
import sa.profileavatar.ProfileAvatarPresenter;

public final class EventBinder
{
    public static void setEventSink(final ProfileAvatarPresenter controller, final PeerCache eventSink)
    {
        controller.contactProvider = eventSink;
    }
    
    public static void setListener(final ProfileAvatarPresenter controller, final RecipientCache listener)
    {
        controller.recipientProvider = listener;
    }
}
