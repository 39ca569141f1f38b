package sa.welnofen;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import sa.a8.i;
import sa.a8.t;
import sa.m8.g;
import sa.u8.j;

public class LoadPathCache {

    /**
     * Stored in place of a null load path, so put never stores null. Use isEmptyLoadPath to
     * recognise it.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final t<?, ?, ?> emptyLoadPath =
            new t<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new i<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.EMPTY_LIST,
                                    new g<>(), null)),
                    null);

    // Guarded by synchronizing on the map itself.
    public final sa.f1.a<j, t<?, ?, ?>> loadPaths = new sa.f1.a<>();
    // A single key instance reused across lookups.
    public final AtomicReference<j> cachedKey = new AtomicReference<>();

    @SuppressWarnings("unchecked")
    public <Data, TResource, Transcode> t<Data, TResource, Transcode> getLoadPath(
            Class<Data> dataClass,
            Class<TResource> resourceClass,
            Class<Transcode> transcodeClass) {
        // The key comes from getKey, which gives this caller sole use of the reusable instance.
        final j key = getKey(dataClass, resourceClass, transcodeClass);
        final t<?, ?, ?> result;
        synchronized (loadPaths) {
            result = loadPaths.get(key);
        }
        // The key is handed back only after the map read is finished. Another thread's getKey
        // either gets it afterwards or builds its own.
        cachedKey.set(key);

        return (t<Data, TResource, Transcode>) result;
    }

    public final j getKey(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass) {
        // getAndSet(null) takes the shared key exclusively. A concurrent caller finds null and
        // creates a new key, so no key is used by two lookups at once.
        j key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new j();
        }
        key.a(dataClass, resourceClass, transcodeClass);
        return key;
    }

    public boolean isEmptyLoadPath(t<?, ?, ?> path) {
        return emptyLoadPath.equals(path);
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            t<?, ?, ?> loadPath) {
        synchronized (loadPaths) {
            // Stores a fresh key, because the reusable lookup key is passed to a() again on later
            // lookups and must not sit inside the map.
            loadPaths.put(
                    new j(dataClass, resourceClass, transcodeClass),
                    loadPath == null ? emptyLoadPath : loadPath);
        }
    }
}
