// Stands for the other party as the server relays it to this device: the stand-in core has no
// server, so a run or a test plays a contact through these static entries.
package com.app.core.standin;

import java.util.List;

public final class OtherParty {
    private OtherParty() {
    }

    /**
     * The contact calls: the call rings in the private chat with them, raised through the call
     * manager's incoming-call slot as the core does for a relayed call.
     */
    public static void call(String contactId, boolean video) {
        Rec hub = Core.findHub(h -> h.r("private_peer") != null && contactId.equals(h.r("private_peer").s("remote_id")));
        if (hub == null) throw new IllegalArgumentException("no chat with " + contactId);
        Rec call = Core.makeCall(hub.s("remote_id"), List.of(contactId), video, false);
        call.put("incoming", true).put("status", 2);   // WaitForAnswer
        Sig.emit(Core.profile.r("sip"), "incoming_call", call);
    }
}
