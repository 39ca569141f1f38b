package sa.welnofen;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import sa.u8.j;

public class ClassListCache {

    public final AtomicReference<j> cachedKey = new AtomicReference<>();
    public final sa.f1.a<j, List<Class<?>>> cache = new sa.f1.a<>();

    public List<Class<?>> get(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass) {
        // Takes the shared key exclusively. If another thread holds it, a new key is built from
        // the three classes instead.
        j key = cachedKey.getAndSet(null);
        if (key == null) {
            key = new j(dataClass, resourceClass, transcodeClass);
        } else {
            key.a(dataClass, resourceClass, transcodeClass);
        }

        final List<Class<?>> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is returned for reuse only after the read, so it is never used by two lookups at
        // once.
        cachedKey.set(key);
        return result;
    }

    public void put(
            Class<?> dataClass,
            Class<?> resourceClass,
            Class<?> transcodeClass,
            List<Class<?>> classes) {
        synchronized (cache) {
            // A fresh key is stored, so map entries never share the reusable lookup key.
            cache.put(new j(dataClass, resourceClass, transcodeClass), classes);
        }
    }
}
