package sa.priritec;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.app.core.generated.Invite;
import com.app.core.generated.InviteType;

import java.util.Date;

import sa.lanbetec.PeerItem;
import sa.lanbetec.RecipientItem;
import sa.beldelix.DateUtils;

/**
 * Wraps a single invite.
 */
public class InviteItem implements Comparable<InviteItem> {

    /**
     * getStatus derives the status from which dates are set. Declaration order here is not the
     * sort order used by compareTo.
     */
    public enum InviteStatus {

        CREATED, ACTIVATED, REVOKED, UNKNOWN;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static InviteStatus[] allStatuses() {
            return new InviteStatus[] { InviteStatus.CREATED, InviteStatus.ACTIVATED, InviteStatus.REVOKED,
                InviteStatus.UNKNOWN };
        }
    }

    /**
     * Dates are converted once here. Later reads of status and dates use these fields, not the
     * wrapped invite.
     */
    public InviteItem(Invite invite) {
        this.invite = invite;
        this.deviceType = invite.getDevice_type();
        this.inviteCode = invite.getInvite_code();
        this.userId = invite.getUser_id();
        this.inviteType = invite.getInvite_type();
        this.conversionDate = DateUtils.dateFromMillisOrNull(invite.get_conversion_timestamp());
        this.createDate = DateUtils.dateFromMillisOrNull(invite.get_create_timestamp());
        this.revokeDate = DateUtils.dateFromMillisOrNull(invite.get_revoke_timestamp());
    }

    @Override
    public int compareTo(InviteItem o) {
        InviteItem i1 = this;
        InviteItem i2 = o;
        InviteStatus s1 = i1.getStatus();
        InviteStatus s2 = i2.getStatus();
        switch (s1) {
            case CREATED: {
                switch (s2) {
                    case CREATED: {
                        // Each date compared here is the one getStatus requires to be non-null for
                        // that status.
                        return i1.getCreateDate().compareTo(i2.getCreateDate());
                    }
                    case ACTIVATED: {
                        return 1;
                    }
                    case REVOKED: {
                        return 1;
                    }
                }
                return -1;
            }
            case ACTIVATED: {
                switch (s2) {
                    case CREATED: {
                        return -1;
                    }
                    case ACTIVATED: {
                        return i1.getConversionDate().compareTo(i2.getConversionDate());
                    }
                    case REVOKED: {
                        return 1;
                    }
                }
                return -1;
            }
            case REVOKED: {
                if (s2 == InviteStatus.REVOKED) {
                    return i1.getRevokeDate().compareTo(i2.getRevokeDate());
                }
                return -1;
            }
        }
        return (s2 == InviteStatus.UNKNOWN ? 0 : 1);
    }

    public Bitmap getThumbnail() {
        return this.thumbnail;
    }

    public int getIndex() {
        return this.index;
    }

    public PeerItem getLinkState() {
        return this.linkState;
    }

    /**
     * Get date on which invite was converted to account. Null if invite is not converted.
     */
    public Date getConversionDate() {
        return this.conversionDate;
    }

    /**
     * Get the date on which the invite was created.
     */
    public Date getCreateDate() {
        return this.createDate;
    }

    public Drawable getIcon() {
        return this.icon;
    }

    /**
     * Get the wrapped invite instance.
     */
    public Invite getInvite() {
        return this.invite;
    }

    /**
     * Get the invite code for this instance.
     */
    public String getInviteCode() {
        return this.inviteCode;
    }

    /**
     * Get display name of the invitee, falling back to the user id.
     */
    public String getDisplayName() {
        // A set customName overrides the user id. Without one the user id is shown, and it may
        // itself be null.
        return (this.customName == null ? this.userId : this.customName);
    }

    public RecipientItem getLinkTarget() {
        return this.linkTarget;
    }

    /**
     * Get date on which invite was revoked. Null if invite was not revoked.
     */
    public Date getRevokeDate() {
        return this.revokeDate;
    }

    /**
     * Get status of the invite.
     */
    public InviteStatus getStatus() {
        // Checks run in order. Example: conversion and revoke dates both set gives REVOKED,
        // because the ACTIVATED check needs no revoke date.
        if (this.getCreateDate() != null && this.getConversionDate() == null && this.getRevokeDate() == null) {
            return InviteStatus.CREATED;
        }
        if (this.getConversionDate() != null && this.getRevokeDate() == null) {
            return InviteStatus.ACTIVATED;
        }
        if (this.getRevokeDate() != null) {
            return InviteStatus.REVOKED;
        }
        // Reached only when all three dates are null.
        return InviteStatus.UNKNOWN;
    }

    /**
     * Get user id.
     */
    public String getUserId() {
        return this.userId;
    }

    public void setThumbnail(Bitmap bitmap) {
        this.thumbnail = bitmap;
    }

    public void setIndex(int val) {
        this.index = val;
    }

    public void setLinkState(PeerItem arg) {
        this.linkState = arg;
    }

    public void setIcon(Drawable d) {
        this.icon = d;
    }

    public void setCustomName(String val) {
        this.customName = val;
    }

    public void setLinkTarget(RecipientItem arg) {
        this.linkTarget = arg;
    }

    public Bitmap thumbnail;

    public int index;

    public PeerItem linkState;

    public Drawable icon;

    public String customName;

    public RecipientItem linkTarget;

    /**
     * Kept so revokeInviteItem can hand the original invite back to the manager.
     */
    public Invite invite;

    /**
     * The device type.
     */
    public String deviceType;

    /**
     * The invite code for this instance.
     */
    public String inviteCode;

    /**
     * The user id.
     */
    public String userId;

    /**
     * The type of the invite.
     */
    public InviteType inviteType;

    /**
     * Date on which invite was converted to account. Null if invite is not converted.
     */
    public Date conversionDate;

    /**
     * Date on which the invite was created.
     */
    public Date createDate;

    /**
     * Date on which invite was revoked. Null if invite was not revoked.
     */
    public Date revokeDate;
}
