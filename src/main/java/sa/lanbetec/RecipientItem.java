/*
 * Caches display data for one Recipient: ids, display name, the linked peer's local id and an
 * avatar bitmap. init calls loadFromRecipient, which copies the fields at once and then decodes
 * the avatar on a background thread, posting a recipient event once the bitmap is set. getAvatar
 * returns null until that decode has finished.
 */
package sa.lanbetec;

import android.graphics.Bitmap;

import com.app.core.generated.DBEntityBase;
import com.app.core.generated.Recipient;

import sa.selviro.BitmapDecoder;
import sa.welvalia.AvatarDrawableFactory;
import sa.welvalia.AvatarSource;
import sa.welvalia.ChipIcon;
import sa.lordadex.EventPoster;
import sa.beldelix.TextUtils2;
import sa.miratra.ExecutorKt;

public class RecipientItem implements AvatarSource {

    public final Recipient recipient;

    public String remoteId;

    public String displayName;

    public int peerLocalId;

    public int localId;

    public Bitmap bitmap;

    public RecipientItem(Recipient recipient) {
        this.recipient = recipient;
        // -1 marks ids that have not been loaded yet.
        localId = -1;
        peerLocalId = -1;
    }

    /**
     * Runs on a background thread; the event is posted after the bitmap is assigned so listeners
     * see the new avatar.
     */
    private void loadAvatar() {
        bitmap = BitmapDecoder.decodeRecipientAvatar(recipient);
        EventPoster.postRecipient(this);
    }

    private void refresh() {
        ExecutorKt.runOnBackground(this::loadAvatar);
    }

    @Override
    public ChipIcon createAvatar(Integer[] size, int width, int height) {
        return AvatarDrawableFactory.Companion.getInstance()
                .createAvatarWithFontSize(remoteId, displayName, size, width, height);
    }

    public Bitmap getAvatar() {
        return bitmap;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getLocalId() {
        return localId;
    }

    /**
     * A blank display name falls back to remoteId.
     */
    public String getSafeName() {
        if (TextUtils2.isNotBlank(displayName)) {
            return displayName;
        }
        return remoteId;
    }

    public int getPeerLocalId() {
        return peerLocalId;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public ChipIcon createTask(Integer[] size, int width) {
        return AvatarDrawableFactory.Companion.getInstance()
                .createAvatarDefaultFont(remoteId, displayName, size, width);
    }

    public boolean init() {
        // A null recipient gives false and leaves every field at its initial value.
        if (recipient == null) {
            return false;
        }
        loadFromRecipient();
        return true;
    }

    public boolean isCompromised() {
        return recipient.is_compromised();
    }

    public void loadFromRecipient() {
        this.localId = recipient.get_local_id();
        this.remoteId = recipient.get_remote_id();
        this.displayName = recipient.get_display_name();
        DBEntityBase peer = recipient.get_peer();
        if (peer != null) {
            peerLocalId = peer.get_local_id();
        } else {
            // -1 means the recipient has no linked peer.
            peerLocalId = -1;
        }
        refresh();
    }
}
