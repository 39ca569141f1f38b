package sa.jalravia;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.manager.LifecycleListener;

/**
 * Tracks targets and forwards onStart, onStop and onDestroy calls to them.
 */
public final class LifecycleRequestTracker implements LifecycleListener {

    /**
     * Weakly held, so a target no longer referenced elsewhere stops receiving lifecycle calls.
     */
    public final Set<Target<?>> targets = Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

    /**
     * Stops tracking all targets.
     */
    public void clearTargets() {
        targets.clear();
    }

    /**
     * Returns a snapshot of all tracked targets.
     */
    public List<Target<?>> getTargets() {
        // Returns a copy, so callers can iterate while targets are added or removed.
        return Util.getSnapshot(targets);
    }

    /**
     * Starts tracking the given request target.
     */
    public void addTarget(Target<?> target) {
        targets.add(target);
    }

    /**
     * Stops tracking the given request target.
     */
    public void removeTarget(Target<?> target) {
        targets.remove(target);
    }

    @Override
    public void onDestroy() {
        // Each callback iterates a copy, so a target may add or remove targets while being
        // notified.
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (Target<?> target : Util.getSnapshot(targets)) {
            target.onStop();
        }
    }
}
