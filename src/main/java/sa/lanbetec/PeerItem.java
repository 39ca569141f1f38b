/*
 * Caches display data for one Peer from the native core: display name, color, fingerprints, remote
 * and local ids, and avatar bitmaps decoded on first use. init copies the recipient's ids, then
 * loadAll reads the rest and schedules onPeerChanged on a background thread, which drops the
 * cached bitmaps and posts a contact event so listeners redraw. Setters write to the core through
 * app_core or the peer and reload the affected field. Equality and hashing use localId alone.
 */
package sa.lanbetec;

import android.graphics.Bitmap;

import com.app.core.generated.Peer;
import com.app.core.generated.Recipient;
import com.app.core.generated.TrustLevelConst;
import com.app.core.generated.app_core;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import sa.selviro.BitmapDecoder;
import sa.selviro.ContactColor;
import sa.lordadex.EventPoster;
import sa.welvalia.AvatarDrawableFactory;
import sa.welvalia.AvatarSource;
import sa.welvalia.ChipIcon;
import sa.beldelix.ByteUtils;
import sa.beldelix.TextUtils2;
import sa.miratra.ExecutorKt;

public class PeerItem implements AvatarSource {

    public final Peer peer;

    public String displayName;

    public Bitmap avatar;

    public Bitmap avatarThumbnail;

    public int recipientLocalId;

    public String remoteId;

    public String fingerprints;

    public ContactColor color;

    public HubConversation listener;

    public int localId;

    public PeerItem(Peer p) {
        this.peer = p;
    }

    /**
     * Shares the lock with getAvatar and getAvatarThumbnail, so clearing cannot interleave with a
     * lazy decode.
     */
    private synchronized void clearBitmaps() {
        avatarThumbnail = null;
        avatar = null;
    }

    private void postRefresh() {
        ExecutorKt.runOnBackground(this::onPeerChanged);
    }

    private void loadDisplayName() {
        displayName = peer.get_display_name();
    }

    /**
     * Null becomes empty and whitespace is trimmed, so "  Ann " is stored as "Ann"; the name goes
     * to the core as UTF-32 bytes and is then read back, so displayName matches what the core
     * holds.
     */
    public void setDisplayName(String name) {
        if (name == null) {
            name = "";
        }
        name = name.trim();
        byte[] nameArray = TextUtils2.toUtf32Bytes(name);
        app_core.peer_set_param_display_name(peer, nameArray);
        loadDisplayName();
    }

    /**
     * An empty buffer is treated as removal and goes through resetAvatars. Cached bitmaps are not
     * cleared here; only onPeerChanged drops them.
     */
    public final void setAvatar(byte[] buffer) {
        if (ByteUtils.isEmpty(buffer)) {
            resetAvatars();
        } else {
            app_core.peer_set_param_avatar(peer, buffer);
        }
    }

    public final void setThumbnail(byte[] buffer) {
        if (ByteUtils.isEmpty(buffer)) {
            resetAvatars();
        } else {
            app_core.peer_set_param_thumbnail(peer, buffer);
        }
    }

    public void setListener(HubConversation l) {
        listener = l;
    }

    public void refresh() {
        loadAll();
    }

    public final void loadFingerprints() {
        fingerprints = peer.get_fingerprints();
    }

    public final void loadColor() {
        color = ContactColor.fromValue(peer.get_color());
    }

    public final void loadLocalId() {
        localId = peer.get_local_id();
    }

    /**
     * Reloads name, color and fingerprints but not localId; the final step runs later on a
     * background thread.
     */
    public final void loadAll() {
        loadDisplayName();
        loadColor();
        loadFingerprints();
        postRefresh();
    }

    /**
     * A null recipient gives false, which makes init fail before anything else loads.
     */
    public final boolean applyRecipient(Recipient recipient) {
        if (recipient == null) {
            return false;
        }
        remoteId = recipient.get_remote_id();
        recipientLocalId = recipient.get_local_id();
        return true;
    }

    /**
     * The generated avatar in the default colors and font; size is in pixels.
     */
    public ChipIcon createAvatarDrawable(AvatarDrawableFactory factory, int size) {
        return factory.createAvatarDefaultFont(remoteId, displayName, AvatarDrawableFactory.getDefaultColors(), size);
    }

    @Override
    public ChipIcon createAvatar(Integer[] size, int width, int height) {
        return AvatarDrawableFactory.Companion.getInstance()
                .createAvatarWithFontSize(remoteId, displayName, size, width, height);
    }

    /**
     * Decodes on first call and caches; a null decode is retried on the next call.
     */
    public synchronized Bitmap getAvatar() {
        if (avatar == null) {
            avatar = BitmapDecoder.decodePeerAvatar(peer);
        }
        return avatar;
    }

    public synchronized Bitmap getAvatarThumbnail() {
        if (avatarThumbnail == null) {
            avatarThumbnail = BitmapDecoder.decodePeerThumbnail(peer);
        }
        return avatarThumbnail;
    }

    public String getFingerprints() {
        return fingerprints;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeerItem peerItem = (PeerItem) o;
        // Two items are equal when their localId values match, whatever their other fields hold.
        return Integer.valueOf(localId).equals(peerItem.localId);
    }

    public ContactColor getColor() {
        return color;
    }

    public int getColorValue() {
        // Requires loadColor to have run first.
        return color.getColorValue();
    }

    public String getSafeDisplayName() {
        return TextUtils2.getFirstGlyph(displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(localId);
    }

    public int getLocalId() {
        return localId;
    }

    public String getUserId() {
        return remoteId;
    }

    public String getDisplayNameOrRemoteId() {
        // A blank name falls back to remoteId.
        if (TextUtils2.isNotBlank(displayName)) return displayName;
        return this.remoteId;
    }

    public Peer getPeer() {
        return peer;
    }

    public HubConversation getListener() {
        return listener;
    }

    public Recipient getRecipient() {
        return peer.get_recipient();
    }

    public int getRecipientLocalId() {
        return recipientLocalId;
    }

    public ArrayList<String> newStringList() {
        return new ArrayList<>();
    }

    public ChipIcon createLoadTask(Integer[] size, int width) {
        return AvatarDrawableFactory.Companion.getInstance().createAvatar(remoteId, displayName, size, width);
    }

    public ChipIcon createRefreshTask(Integer[] size, int width) {
        return AvatarDrawableFactory.Companion.getInstance()
                .createAvatarDefaultFont(remoteId, displayName, size, width);
    }

    public TrustLevelConst getTrustLevel() {
        return peer.get_trust_level();
    }

    public String getRemoteId() {
        return remoteId;
    }

    /**
     * The recipient is applied first so remoteId is set before loadAll schedules its refresh;
     * false means no peer or no recipient, and nothing else is loaded.
     */
    public boolean init() {
        if (peer == null) {
            return false;
        }

        if (!applyRecipient(getRecipient())) {
            return false;
        }
        loadLocalId();
        loadAll();
        loadFingerprints();

        return true;
    }

    @Override
    public String toString() {
        return String.format(Locale.getDefault(), "peer_local_id = %d, name = %s", localId, displayName);
    }

    public boolean isCompromised() {
        return getRecipient().is_compromised();
    }

    public boolean isTrusted() {
        TrustLevelConst trust = this.getTrustLevel();
        // Any level other than these three counts as trusted.
        return trust != TrustLevelConst.Unspecified && 
                trust != TrustLevelConst.Untrusted  &&
                trust != TrustLevelConst.TrustedByMigrationFromV0;
    }

    /**
     * The voice code confirms a peer's identity, so a call offers it only while the peer is not
     * trusted yet.
     */
    public boolean supportsVoiceCode() {
        return !isTrusted();
    }

    public final void onPeerChanged() {
        clearBitmaps();
        EventPoster.postContact(this);
    }

    public void resetAvatars() {
        peer.reset_param_avatar_thumbnail();
    }

    /**
     * Both empty resets; only a thumbnail goes to setThumbnail; only an avatar goes to setAvatar;
     * both go to the core in one call.
     */
    public void setAvatarAndThumbnail(byte[] avatar, byte[] thumbnail) {
        if (ByteUtils.isEmpty(avatar)) {
            if (ByteUtils.isEmpty(thumbnail)) {
                resetAvatars();
            } else {
                setThumbnail(thumbnail);
            }
        } else if (ByteUtils.isEmpty(thumbnail)) {
            setAvatar(avatar);
        } else {
            app_core.peer_set_param_avatar_thumbnail(peer, avatar, thumbnail);
        }
    }

    public void setColor(ContactColor color) {
        // A null color is stored as 0, then read back through ContactColor.fromValue.
        peer.set_param_color(color == null ? 0 : color.getColorValue());
        loadColor();
    }
}
