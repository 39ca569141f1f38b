package sa.priritec;

import com.app.core.generated.IInvitesRepository;
import com.app.core.generated.InviteType;
import com.app.core.generated.InvitesQuery;

/**
 * Wraps the invites repository.
 */
public class InvitesGateway {

    /**
     * The repository is stored as given and not checked here.
     */
    public InvitesGateway(IInvitesRepository repository) {
        this.repository = repository;
    }

    /**
     * Get count of unused invites with the specified type.
     */
    public int getInvitesLeft(InviteType inviteType) {
        return repository.get_invites_left(inviteType);
    }

    /**
     * Search invites using the specified query.
     */
    public InviteQueryState queryInvites(InvitesQuery query) {
        InvitesQuery q = repository.query_invites(query);
        InviteQueryState state = new InviteQueryState(q);
        // The state is returned even when populateFromQuery finds no query. In that case its items
        // stay null.
        state.populateFromQuery();
        return state;
    }

    public IInvitesRepository repository;
}
