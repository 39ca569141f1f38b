package sa.jalravia;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import sa.collection.Snapshots;
import sa.target.LifecycleTarget;

/**
 * Tracks targets and forwards onStart, onStop and onDestroy calls to them.
 */
public final class LifecycleRequestTracker implements Lifecycle {

    /**
     * Weakly held, so a target no longer referenced elsewhere stops receiving lifecycle calls.
     */
    public final Set<LifecycleTarget<?>> targets = Collections.newSetFromMap(new WeakHashMap<LifecycleTarget<?>, Boolean>());

    /**
     * Stops tracking all targets.
     */
    public void clearTargets() {
        targets.clear();
    }

    /**
     * Returns a snapshot of all tracked targets.
     */
    public List<LifecycleTarget<?>> getTargets() {
        // Returns a copy, so callers can iterate while targets are added or removed.
        return Snapshots.copyOf(targets);
    }

    /**
     * Starts tracking the given request target.
     */
    public void addTarget(LifecycleTarget<?> target) {
        targets.add(target);
    }

    /**
     * Stops tracking the given request target.
     */
    public void removeTarget(LifecycleTarget<?> target) {
        targets.remove(target);
    }

    @Override
    public void onDestroy() {
        // Each callback iterates a copy, so a target may add or remove targets while being
        // notified.
        for (LifecycleTarget<?> target : Snapshots.copyOf(targets)) {
            target.onDestroy();
        }
    }

    @Override
    public void onStart() {
        for (LifecycleTarget<?> target : Snapshots.copyOf(targets)) {
            target.onStart();
        }
    }

    @Override
    public void onStop() {
        for (LifecycleTarget<?> target : Snapshots.copyOf(targets)) {
            target.onStop();
        }
    }
}
