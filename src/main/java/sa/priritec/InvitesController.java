/*
 * Starts invite operations on the invites manager and reports their outcome to listener callbacks.
 * Each operation gets a future from the manager, wraps the listener in a task, adds the task to
 * the listeners set and then binds it with init_on_complete. When the task's uiHandle runs, it
 * reads the future, calls the listener with success or failure, and in finally resets itself and
 * leaves the set. The gateway is built on first request and reused afterwards.
 */
package sa.priritec;

import com.app.core.generated.IFuture;
import com.app.core.generated.IFutureInvite;
import com.app.core.generated.IFutureRemoteInvitesList;
import com.app.core.generated.IInvitesRepository;
import com.app.core.generated.Invite;
import com.app.core.generated.InvitesManager;
import com.app.core.generated.OnChangedSlot;
import com.app.core.generated.RemoteInvitesList;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import sa.wc.UiFutureSlot;

/**
 * Creates, revokes and reloads invites through the invites manager.
 */
public class InvitesController {

    public InvitesController(InvitesManager m) {
        this.mgr = m;
        // Backed by a ConcurrentHashMap, so tasks are added and removed without external locking.
        this.listeners = Collections.newSetFromMap(new ConcurrentHashMap<OnChangedSlot, Boolean>());
    }

    /**
     * Creates an invite.
     */
    public void createInvite(CreateInviteListener listener) {
        IFutureInvite future = this.mgr.create_invite();
        CreateInviteTask worker = new CreateInviteTask(listener);
        // The task joins the set before init_on_complete, so it is already present whenever its
        // handler's finally block removes it.
        this.listeners.add(worker);
        worker.init_on_complete(future);
    }

    public interface CreateInviteListener {

        public void onInviteCreated(InviteItem item);

        public void onFailure(String message);
    }

    /**
     * Get a repository object for fetching the invites data.
     */
    public InvitesGateway getGateway() {
        // Later calls return the same gateway without asking the manager for the repository again.
        if (this.cachedGateway != null) {
            return this.cachedGateway;
        }
        IInvitesRepository repo = this.mgr.get_repo();
        this.cachedGateway = new InvitesGateway(repo);
        return this.cachedGateway;
    }

    /**
     * Reloads the invites from the server.
     */
    public void reloadInvitesFromServer(ReloadInvitesListener listener) {
        // A null listener is rejected here, while createInvite accepts one and its task skips the
        // callbacks.
        if (listener == null) {
            throw new IllegalArgumentException("listener");
        }
        IFutureRemoteInvitesList future = this.mgr.reload_invites_from_server();
        ReloadInvitesTask r = new ReloadInvitesTask(listener);
        this.listeners.add(r);
        r.init_on_complete(future);
    }

    public interface ReloadInvitesListener {

        public void onInvitesReloaded(RemoteInvitesState s);

        public void onFailure(String message);
    }

    /**
     * Revoke invite.
     */
    public void revokeInvite(Invite invite, boolean createdByRegularUser, RevokeInviteListener listener) {
        if (invite == null) {
            throw new IllegalArgumentException("listener");
        }
        IFutureInvite result = this.mgr.revoke_invite(invite, createdByRegularUser);
        RevokeInviteTask worker = new RevokeInviteTask(listener);
        this.listeners.add(worker);
        worker.init_on_complete(result);
    }

    public interface RevokeInviteListener {

        public void onSuccess();

        public void onFailure(String message);
    }

    /**
     * Revoke invite.
     */
    public void revokeInviteItem(InviteItem jInvite, boolean createdByRegularUser, RevokeInviteListener listener) {
        if (jInvite == null) {
            throw new IllegalArgumentException("jInvite");
        }
        // Unwraps the item's Invite and follows the same path as revokeInvite.
        this.revokeInvite(jInvite.getInvite(), createdByRegularUser, listener);
    }

    /**
     * Null until the first getGateway call.
     */
    public InvitesGateway cachedGateway;

    /**
     * Holds each pending task until its uiHandle finishes.
     */
    public final Set<OnChangedSlot> listeners;
    public final InvitesManager mgr;

    public class CreateInviteTask extends UiFutureSlot<IFutureInvite> {

        public CreateInviteTask(CreateInviteListener listener) {
            this.listener = listener;
        }

        /**
         * Runs once the future completes; the data is cast to IFutureInvite and its result is read
         * with wait_result_data.
         */
        @Override
        public void uiHandle() {
            try {
                IFutureInvite f = (IFutureInvite) this.getData();
                Invite r = f.wait_result_data();
                if (this.listener != null) {
                    if (r != null) {
                        InviteItem i = new InviteItem(r);
                        this.listener.onInviteCreated(i);
                    }
                    else {
                        // A completed future with no invite is reported as a failure rather than
                        // an item.
                        this.listener.onFailure("invite is null");
                    }
                }
            }
            catch (Exception e) {
                // The exception message can be null and is passed on unchanged.
                String message = e.getMessage();
                if (this.listener != null) {
                    this.listener.onFailure(message);
                }
            }
            finally {
                // Runs after success, failure or exception alike, so the task never stays in the
                // listeners set.
                this.reset();
                InvitesController.this.listeners.remove(this);
            }
        }

        public CreateInviteListener listener;
    }

    public class ReloadInvitesTask extends UiFutureSlot<IFutureRemoteInvitesList> {

        public ReloadInvitesTask(ReloadInvitesListener listener) {
            this.listener = listener;
        }

        @Override
        public void uiHandle() {
            try {
                IFutureRemoteInvitesList f = (IFutureRemoteInvitesList) this.getData();
                RemoteInvitesList res = f.wait_result_data();
                if (this.listener != null) {
                    // loadFromRemote returns false when the result is null, which leads to the
                    // "can't init remote list" failure instead of a reload callback.
                    RemoteInvitesState s = new RemoteInvitesState(res);
                    boolean loaded = s.loadFromRemote();
                    if (loaded) {
                        this.listener.onInvitesReloaded(s);
                    }
                    else {
                        this.listener.onFailure("can't init remote list");
                    }
                }
            }
            catch (Exception e) {
                String message = e.getMessage();
                if (this.listener != null) {
                    this.listener.onFailure(message);
                }
            }
            finally {
                this.reset();
                InvitesController.this.listeners.remove(this);
            }
        }

        public ReloadInvitesListener listener;
    }

    public class RevokeInviteTask extends UiFutureSlot<IFuture> {

        public RevokeInviteTask(RevokeInviteListener listener) {
            this.listener = listener;
        }

        @Override
        public void uiHandle() {
            try {
                // The result value is not used; success is reported whenever getData returns
                // without throwing.
                this.getData();
                if (this.listener != null) {
                    this.listener.onSuccess();
                }
            }
            catch (Exception e) {
                String message = e.getMessage();
                if (this.listener != null) {
                    this.listener.onFailure(message);
                }
            }
            finally {
                this.reset();
                InvitesController.this.listeners.remove(this);
            }
        }

        public RevokeInviteListener listener;
    }
}
