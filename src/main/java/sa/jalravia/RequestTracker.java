package sa.jalravia;

import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * A class for tracking, canceling, and restarting in progress, completed, and failed requests.
 */
public class RequestTracker {

    /**
     * Keys are held weakly, so a request no longer referenced elsewhere drops out of this set
     * without being cancelled here.
     */
    public final Set<com.bumptech.glide.request.Request> requests = Collections.newSetFromMap(new WeakHashMap<com.bumptech.glide.request.Request, Boolean>());

    /**
     * Holds strong references, so requests waiting for resume also stay in the weak set while
     * paused.
     */
    public final Set<com.bumptech.glide.request.Request> pendingRequests = new HashSet<>();

    public boolean isPaused;

    /**
     * Starts tracking the given request.
     */
    public void runRequest(com.bumptech.glide.request.Request request) {
        // Tracked even while paused, so resumeRequests can begin it later.
        requests.add(request);
        if (!isPaused) {
            request.begin();
        } else {
            // Keep the request pending until the tracker is resumed.
            request.clear();
            if (Log.isLoggable("RequestTracker", Log.VERBOSE)) {
                Log.v("RequestTracker", "Paused, delaying request");
            }
            pendingRequests.add(request);
        }
    }

    /**
     * Cancels all requests and clears their resources.
     */
    public void clearRequests() {
        // Iterates a copy because cancelRequest removes from the set being walked.
        for (com.bumptech.glide.request.Request request : com.bumptech.glide.util.Util.getSnapshot(requests)) {
            cancelRequest(request);
        }
        pendingRequests.clear();
    }

    /**
     * Stops tracking the given request and clears it if it was tracked.
     *
     * @param request The request to cancel, can be {@code null}.
     * @return {@code true} if no request was provided or if it was tracked and has been cleared
     */
    public boolean cancelRequest(com.bumptech.glide.request.Request request) {
        if (request == null) {
            return true;
        }

        boolean isPaused = requests.remove(request);

        // The remove call must stay on the left of ||, so it runs even when the first removal
        // succeeded. The request is cleared only if either set held it.
        isPaused = pendingRequests.remove(request) || isPaused;
        if (isPaused) {
            request.clear();
        }
        return isPaused;
    }

    /**
     * Pauses all requests and clears their resources.
     */
    public void pauseRequests() {
        isPaused = true;
        for (com.bumptech.glide.request.Request request : com.bumptech.glide.util.Util.getSnapshot(requests)) {
            // Only running or complete requests are cleared and queued. Others are left as they
            // are.
            if (request.isRunning() || request.isComplete()) {
                request.clear();
                pendingRequests.add(request);
            }
        }
    }

    /**
     * Restarts failed requests and cancels and restarts in progress requests.
     */
    public void restartFailedRequests() {
        for (com.bumptech.glide.request.Request r : com.bumptech.glide.util.Util.getSnapshot(requests)) {
            // Skips complete and cleared requests, so only failed or in-progress ones restart.
            if (!r.isComplete() && !r.isCleared()) {
                r.clear();
                if (!isPaused) {
                    r.begin();
                } else {
                    // Keep the request pending until the tracker is resumed.
                    pendingRequests.add(r);
                }
            }
        }
    }

    /**
     * Restarts all requests that are neither complete nor running.
     */
    public void resumeRequests() {
        isPaused = false;
        // Begins every tracked request that is neither complete nor running, not only those in
        // pendingRequests, then drops the pending set.
        for (com.bumptech.glide.request.Request request : com.bumptech.glide.util.Util.getSnapshot(requests)) {
            if (!request.isComplete() && !request.isRunning()) {
                request.begin();
            }
        }
        pendingRequests.clear();
    }

    /**
     * Sets the current state of the tracker to paused and pauses running requests.
     *
     * @see #resumeRequests()
     */
    public void pauseRunningRequests() {
        isPaused = true;
        for (final com.bumptech.glide.request.Request request : com.bumptech.glide.util.Util.getSnapshot(requests)) {
            // Running requests are paused instead of cleared as in pauseRequests.
            if (request.isRunning()) {
                request.pause();
                pendingRequests.add(request);
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + "{numRequests=" + requests.size() + ", isPaused=" + isPaused + "}";
    }

}
