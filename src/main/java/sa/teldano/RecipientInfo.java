/*
 * Represents a recipient whose avatar, bitmap, display name and user id come from an optional
 * SenderInfo source, with the constructor's name as fallback. Presence status and a RecipientState
 * are set from outside and read through boolean helpers, and the camera and screen-capture helpers
 * treat a null state as off.
 */
package sa.teldano;

import android.graphics.Bitmap;

import com.app.core.generated.RecipientState;
import com.app.core.generated.RecipientStatus;

import sa.welvalia.AvatarSource;
import sa.welvalia.ChipIcon;
import sa.lanbetec.SenderInfo;
import sa.beldelix.TextUtils2;

public class RecipientInfo implements AvatarSource
{
    public String name;
    public SenderInfo source;
    public RecipientState state;
    public RecipientStatus status;
    
    public RecipientInfo(final String name)
    {
        this.name = name;
    }
    
    @Override
    public ChipIcon createAvatar(final Integer[] array, final int n, final int n2)
    {
        // Without a source no avatar can be built, and the caller gets null.
        if (source == null)
        {
            return null;
        }
        return source.createAvatar(array, n, n2);
    }
    
    public Bitmap getBitmap()
    {
        if (source == null)
        {
            return null;
        }
        return source.getBitmap();
    }
    
    /**
     * Falls back to the stored name when there is no source or the resolved name is blank per
     * TextUtils2.isBlank.
     */
    public String getDisplayName()
    {
        if (source == null)
        {
            return name;
        }
        final String resolveName = source.resolveName();
        if (TextUtils2.isBlank(resolveName))
        {
            return name;
        }
        return resolveName;
    }
    
    public RecipientStatus getStatus()
    {
        return status;
    }
    
    public SenderInfo getSource()
    {
        return source;
    }
    
    public String getName()
    {
        return name;
    }
    
    /**
     * A null status counts as reachable, since only Offline is excluded; isOnline needs exactly
     * Online, so null gives false there.
     */
    public boolean isReachable()
    {
        return status != RecipientStatus.Offline;
    }
    
    /**
     * The member's remote id, taken from its source; null without one.
     */
    public String getUserId()
    {
        return source == null ? null : source.getAddress();
    }

    public boolean isOnline()
    {
        return status == RecipientStatus.Online;
    }
    
    public boolean isScreenCapturing()
    {
        return state != null && state.getScreen_capture();
    }
    
    public boolean isCameraOn()
    {
        return state != null && state.getCamera();
    }
    
    public void setState(final RecipientState state)
    {
        this.state = state;
    }
    
    public void setSource(final SenderInfo source)
    {
        this.source = source;
    }
    
    public void setStatus(final RecipientStatus status)
    {
        this.status = status;
    }
}
