/*
 * Groups ResourceDecoder entries into named buckets and answers queries by walking the buckets in
 * keyOrder, so bucket order sets decoder priority. add appends to a bucket and creates it, plus
 * its key, on first use. getFactories collects every matching decoder, and getResourceClasses
 * collects the distinct matching resource classes. The registry's methods are all synchronized on
 * the instance.
 */
package sa.welnofen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class FactoryRegistry {

    public final List<String> keyOrder = new ArrayList<>();
    public final Map<String, List<Entry<?, ?>>> entries = new HashMap<>();

    public synchronized <T, R> void add(
            String key,
            ResourceDecoder<T, R> factory,
            Class<T> modelClass,
            Class<R> resourceClass) {
        final List<Entry<?, ?>> entryList = getOrCreateBucket(key);
        entryList.add(new Entry<>(modelClass, resourceClass, factory));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<ResourceDecoder<T, R>> getFactories(
            Class<T> modelClass, Class<R> resourceClass) {
        List<ResourceDecoder<T, R>> result = new ArrayList<>();
        for (final String key : keyOrder) {
            // Keys supplied through setKeyOrder may have no bucket yet, so a missing list is
            // skipped.
            List<Entry<?, ?>> entries2 = entries.get(key);
            if (entries2 == null) {
                continue;
            }
            for (final Entry<?, ?> entry : entries2) {
                if (entry.handles(modelClass, resourceClass)) {
                    result.add((ResourceDecoder<T, R>) entry.factory);
                }
            }
        }

        return result;
    }

    public final synchronized List<Entry<?, ?>> getOrCreateBucket(String key) {
        // This check keeps each key only once in keyOrder, even when add is called repeatedly with
        // the same key.
        if (!keyOrder.contains(key)) {
            keyOrder.add(key);
        }

        List<Entry<?, ?>> entryList = entries.get(key);

        // The bucket is always added to the map, even if it stays empty.
        if (entryList == null) {
            entryList = new ArrayList<>();
            entries.put(key, entryList);
        }
        return entryList;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Class<R>> getResourceClasses(
            Class<T> modelClass, Class<R> resourceClass) {
        final List<Class<R>> result = new ArrayList<>();
        for (final String key : keyOrder) {
            List<Entry<?, ?>> entryList = entries.get(key);
            if (entryList == null) {
                continue;
            }
            for (final Entry<?, ?> entry : entryList) {
                if (entry.handles(modelClass, resourceClass)
                        && !result.contains(entry.resourceClass)) {
                    result.add((Class<R>) entry.resourceClass);
                }
            }
        }

        return result;
    }

    /**
     * Example: with keyOrder [a, b, c], setKeyOrder([c, x]) gives [c, x, a, b]. Listed keys come
     * first in the given order, and unlisted old keys follow in their previous order.
     */
    public synchronized void setKeyOrder(List<String> keys) {
        final List<String> previousKeys = new ArrayList<>(keyOrder);
        keyOrder.clear();
        for (final String key : keys) {
            keyOrder.add(key);
        }
        // Add back all previous keys to ensure that we don't accidentally exclude any unspecified
        // but already registered entries.
        for (final String previousKey : previousKeys) {
            if (!keys.contains(previousKey)) {
                keyOrder.add(previousKey);
            }
        }
    }

    public static class Entry<T, R> {
        public final Class<T> modelClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> factory;

        public Entry(
                Class<T> modelClass,
                Class<R> resourceClass,
                ResourceDecoder<T, R> factory) {
            this.modelClass = modelClass;
            this.resourceClass = resourceClass;
            this.factory = factory;
        }

        public boolean handles(Class<?> modelClass, Class<?> resourceClass) {
            // The two checks run in opposite directions: the stored model class must accept the
            // queried one, and the stored resource class must be the queried one or a subtype. For
            // example, an entry for (Object, String) matches a query for (Integer, CharSequence).
            return this.modelClass.isAssignableFrom(modelClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
