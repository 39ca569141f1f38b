/*
 * Caches LoadPath objects per (data, resource, transcode) class triple. put stores a null path as
 * the shared emptyLoadPath, so a null from getLoadPath means no entry, while isEmptyLoadPath spots
 * an entry recorded as having no path. Lookups get their key from getKey, which borrows one
 * reusable MultiClassKey, and getLoadPath returns that key afterwards.
 */
package sa.welnofen;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

public class LoadPathCache {

    /**
     * The sentinel covers Object for all three types and holds one DecodePath with an empty
     * decoder list and a UnitTranscoder.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final LoadPath<?, ?, ?> emptyLoadPath =
            new LoadPath<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.EMPTY_LIST,
                                    new UnitTranscoder<>(), null)),
                    null);

    // Guarded by synchronizing on the map itself.
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
    // A single key instance reused across lookups.
    public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();

    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> getLoadPath(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        final MultiClassKey key = getKey(dataClass, resourceClass, transcodeClass);
        final LoadPath<?, ?, ?> result;
        synchronized (loadPaths) {
            result = loadPaths.get(key);
        }
        // The key goes back into the slot only after the map read, so it is not handed out again
        // while this lookup still uses it.
        cachedKey.set(key);

        return (LoadPath<Data, TResource, Transcode>) result;
    }

    public final MultiClassKey getKey(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass) {
        // getAndSet(null) gives the spare key to a single caller. A caller that races here finds
        // null and allocates its own key.
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public boolean isEmptyLoadPath(LoadPath<?, ?, ?> path) {
        return emptyLoadPath.equals(path);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            LoadPath<?, ?, ?> loadPath) {
        synchronized (loadPaths) {
            // Stores a fresh key, because the reusable lookup key is passed to set() again on later
            // lookups and must not sit inside the map.
            loadPaths.put(
                    new MultiClassKey(dataClass, resourceClass, transcodeClass),
                    loadPath == null ? emptyLoadPath : loadPath);
        }
    }
}
