package sa.welnofen;

import java.util.ArrayList;
import java.util.List;

import sa.x7.d;

/**
 * NOTE: Call {@link #register(Class, d)} in descending order for the most specific to least specific types.
 */
public class EncoderRegistry {

    public final List<Entry<?>> entries = new ArrayList<>();

    /**
     * Entries are never replaced or removed; registering the same class twice keeps both, and only
     * the first is ever found.
     */
    public synchronized <T> void register(Class<T> dataClass, d<T> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> d<T> getEncoder(Class<T> dataClass) {
        // The first match in registration order wins, so a broad type registered early hides a
        // narrower one registered later. Returns null when nothing matches.
        for (Entry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                return (d<T>) entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final d<T> encoder;

        public Entry(Class<T> dataClass, d<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> dataClass) {
            // True when the requested class is this entry's class or a subtype of it.
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
