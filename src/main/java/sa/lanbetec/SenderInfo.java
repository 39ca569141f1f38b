/*
 * Describes the sender of a message for names, addresses and avatars. It is backed by a PeerItem
 * source, a RecipientItem peer, or only a stored name. Lookups try source first, then peer, and
 * fall back to name or null when neither is set. self marks the current user, for whom
 * resolveDisplayName returns the DataHub's display name.
 */
package sa.lanbetec;

import android.graphics.Bitmap;

import com.t1.android.App;

import java.util.Objects;

import sa.welvalia.AvatarSource;
import sa.welvalia.ChipIcon;

public class SenderInfo implements AvatarSource {
    public String name;
    public RecipientItem peer;
    public PeerItem source;
    public boolean self;


    public SenderInfo() {
    }


    /**
     * Compares by peer when both sides have one, and otherwise by source when both have one. Two
     * instances holding only names are unequal unless they are the same object.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SenderInfo that = (SenderInfo) o;
        if (peer != null && that.peer != null) {
            return Objects.equals(peer, that.peer);
        }
        return source != null && that.source != null && Objects.equals(source, that.source);
    }


    @Override
    public ChipIcon createAvatar(Integer[] ids, int fill, int text) {
        if (source != null) {
            return source.createAvatar(ids, fill, text);
        } else if (peer != null) {
            return peer.createAvatar(ids, fill, text);
        }
        return null;
    }


    public Bitmap getBitmap() {
        if (source != null) {
            return source.getAvatarThumbnail();
        }
        if (peer != null) {
            return peer.getAvatar();
        }
        return null;
    }


    public String getName() {
        return name;
    }

    public String getAddress() {
        if (source != null) {
            return source.getRemoteId();
        }
        if (peer != null) {
            return peer.getRemoteId();
        }
        return null;
    }

    public int getPeerId() {
        // -1 stands for having no peer.
        return peer == null ? -1 : peer.getLocalId();
    }

    public RecipientItem getPeer() {
        return peer;
    }

    public PeerItem getSource() {
        return source;
    }

    public boolean isSelf() {
        return self;
    }


    /**
     * Differs from resolveName only by the self check, which comes first.
     */
    public String resolveDisplayName() {
        if (self) {
            return App.getDataHub().getDisplayName();
        }
        return resolveName();
    }

    public String resolveName() {
        if (source != null) {
            return source.getDisplayNameOrRemoteId();
        } else if (peer != null) {
            return peer.getSafeName();
        }
        return name;
    }


    @Override
    public int hashCode() {
        return Objects.hash(peer, source, self);
    }


    public void setSource(PeerItem source) {
        this.source = source;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPeer(RecipientItem peer) {
        this.peer = peer;
    }

}
