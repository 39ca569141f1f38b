package sa.teldano;

import sa.lanbetec.SenderInfo;

/**
 * One member of a call: the remote id the call reports and the sender it resolves to.
 */
public class CallParticipant {
    public final String remoteId;
    public SenderInfo sender;

    public CallParticipant(String remoteId) {
        this.remoteId = remoteId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public SenderInfo getSender() {
        return sender;
    }

    public void setSender(SenderInfo sender) {
        this.sender = sender;
    }
}
