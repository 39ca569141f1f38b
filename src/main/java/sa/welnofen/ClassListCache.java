/*
 * Maps a (data, resource, transcode) class triple to a list of classes, keyed by MultiClassKey,
 * and synchronizes map access on the map itself. get borrows one reusable key from an
 * AtomicReference to avoid allocating on each lookup; put always stores a fresh key.
 */
package sa.welnofen;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import androidx.collection.ArrayMap;
import com.bumptech.glide.util.MultiClassKey;

public class ClassListCache {

    public final AtomicReference<MultiClassKey> cachedKey = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> cache = new ArrayMap<>();

    public List<Class<?>> get(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass) {
        // getAndSet(null) hands the spare key to a single caller. A concurrent caller finds null
        // and builds its own key, and the key goes back into the slot after the read.
        MultiClassKey key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }

        final List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        cachedKey.set(key);
        return result;
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            List<Class<?>> classes) {
        synchronized (cache) {
            // The new key here stays separate from the spare key, which get mutates on later
            // lookups.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), classes);
        }
    }
}
