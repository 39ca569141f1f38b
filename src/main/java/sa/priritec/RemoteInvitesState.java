package sa.priritec;

import com.app.core.generated.RemoteInvitesList;

import java.util.ArrayList;

import sa.beldelix.CollectionUtils;

/**
 * Invites list loaded from the server.
 */
public class RemoteInvitesState {

    public RemoteInvitesState(RemoteInvitesList list) {
        this.list = list;
    }

    /**
     * @return False if there is no remote list, true otherwise.
     */
    public boolean loadFromRemote() {
        // With no list, items stays null and both counts stay zero.
        if (this.list == null) {
            return false;
        }
        this.linkedInvitesLeft = this.list.getLinked_invites_left();
        this.regularInvitesLeft = this.list.getRegular_invites_left();
        this.loadItems();
        return true;
    }

    /**
     * Items from the remote list.
     */
    public ArrayList<InviteItem> items;

    public int linkedInvitesLeft;

    public int regularInvitesLeft;

    public RemoteInvitesList list;

    /**
     * Expects a non-null list. loadFromRemote calls it only after that check.
     */
    public final void loadItems() {
        this.items = CollectionUtils.toInviteList(this.list.getInvites());
    }
}
