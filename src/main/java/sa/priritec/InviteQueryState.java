package sa.priritec;

import com.app.core.generated.InviteType;
import com.app.core.generated.InvitesQuery;

import java.util.ArrayList;

import sa.beldelix.CollectionUtils;

/**
 * State of an invites query and its result.
 */
public class InviteQueryState {

    public InviteQueryState(InvitesQuery query) {
        this.query = query;
    }

    /**
     * Items from the query result.
     */
    public ArrayList<InviteItem> getItems() {
        // Null until populateFromQuery runs with a query.
        return this.items;
    }

    /**
     * Copy all fields from query object and populate items.
     *
     * @return False if there is no query, true otherwise.
     */
    public boolean populateFromQuery() {
        // With no query, every field keeps its default: items null, limit and skip zero.
        if (this.query == null) {
            return false;
        }
        this.userId = this.query.getUser_id();
        this.deviceType = this.query.get_device_type();
        this.inviteType = this.query.get_invite_type();
        this.limit = this.query.getLimit();
        this.skip = this.query.getSkip();
        // Replaces any earlier items with a list built from the query result.
        this.items = CollectionUtils.toInviteList(this.query.get_result());
        return true;
    }

    public ArrayList<InviteItem> items;

    /**
     * The device type.
     */
    public String deviceType;

    /**
     * The user id.
     */
    public String userId;

    /**
     * The type of the invite.
     */
    public InviteType inviteType;

    /**
     * Maximal number of records.
     */
    public int limit;

    /**
     * Number of skipped records from beginning of list.
     */
    public int skip;

    public InvitesQuery query;
}
