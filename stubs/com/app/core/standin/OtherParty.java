// Stands for another party as the server relays it (there is no server here): what a contact sends
// arrives through the core's own slots, as the network core would deliver it, a contact's call
// rings, and a contact answers and hangs up a call. Runs and tests call it.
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
        Rec hub = privateChat(contactId);
        if (hub == null) throw new IllegalArgumentException("no chat with " + contactId);
        Rec call = Core.makeCall(hub.s("remote_id"), List.of(contactId), video, false);
        call.put("incoming", true).put("caller", contactId).put("status", 2);   // WaitForAnswer
        Sig.emit(Core.profile.r("sip"), "incoming_call", call);
    }

    /**
     * The contact answers the user's call: it runs, signalled through the call manager's
     * active-call slot as the core does for the relayed answer.
     */
    public static void answers(String contactId) {
        Rec call = callWith(contactId);
        call.put("answered", true).put("started", Core.now());
        Core.callStatus(call, 4);   // Running
    }

    /**
     * The contact hangs up the call with the user: it ends and is listed as the user's own hang-up
     * lists it, and the end is signalled through the active-call slot (the app's session is still open).
     */
    public static void hangsUp(String contactId) {
        Rec call = callWith(contactId);
        Core.hangup(call);
        Core.callStatus(call, 7);   // Disconnected
    }

    /** The call in the user's private chat with the contact. */
    private static Rec callWith(String contactId) {
        Rec hub = privateChat(contactId);
        Rec call = hub == null ? null : Core.activeCall(hub.s("remote_id"));
        if (call == null) throw new IllegalStateException("no call with " + contactId);
        return call;
    }

    /**
     * The contact, in a call with the user, asks to check the call's voice code: the voice code
     * manager's show-code slot fires with the call's chat, as the core does for the other side's
     * request.
     */
    public static void checksCode(String contactId) {
        Sig.emit(Core.jcore.r("voice_code_manager"), "show_code_notification", callWith(contactId).s("hub_id"));
    }

    /** The user's private chat with the contact, or null. */
    private static Rec privateChat(String contactId) {
        return Core.findHub(h -> h.r("private_peer") != null && contactId.equals(h.r("private_peer").s("remote_id")));
    }

    /**
     * The contact with remote id from sends text into the hub with remote id hubId (into its private
     * chat with the user when hubId is null). Returns the message's local id.
     */
    public static int sendsMessage(String from, String hubId, String text) {
        Rec hub = hubId != null ? Core.findHub(h -> hubId.equals(h.s("remote_id")))
                : ((Rec) Core.createPrivateHub(from).result);
        Rec sender = Core.recipient(from);
        Rec mentions = Core.jcore.r("mentions_counter_manager");
        long before = (Long) C.call("MentionsCounterManager_getMentionsCount", mentions, new Object[]{hub});
        Rec m = Core.newMessage(hub, Core.MT_TEXT, Core.SUB_NONE, text, null).put("sender_recipient", sender)
                .put("sender", sender.i("local_id")).put("incoming", true).put("status", Core.ST_SENT);
        Core.messages(hub).add(m);
        Sig.emit(hub, "new_message", m);
        Sig.emit(Core.profile, "new_message_in_hub", hub.s("remote_id"), m);
        Core.unreadChanged(hub);
        long after = (Long) C.call("MentionsCounterManager_getMentionsCount", mentions, new Object[]{hub});
        if (after > before) {
            Sig.emit(mentions, "mentioned", m);
            Sig.emit(mentions, "counter_updated", hub, before, after);
        }
        return m.i("local_id");
    }

    /** As sendsMessage, the text starting with "@" and the user's name: it mentions the user. */
    public static int mentionsUser(String from, String hubId, String text) {
        return sendsMessage(from, hubId, "@" + Core.displayName(Core.self) + " " + text);
    }
}
