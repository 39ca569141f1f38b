package sa.lorlalio;

import sa.belvitro.PeerCache;
import sa.belvitro.RecipientCache;

/**
 * Writes controller fields directly, and a later call replaces the earlier value.
 */
public final class EventBinder
{
    public static void setEventSink(final ChatController controller, final PeerCache eventSink)
    {
        controller.eventSink = eventSink;
    }
    
    public static void setListener(final ChatController controller, final RecipientCache listener)
    {
        controller.listener = listener;
    }
}
