/*
 * Ordered list of (data class, Encoder) pairs. getEncoder returns the encoder of the first entry
 * whose class is the queried class or a supertype of it, or null when no entry matches, so
 * registration order decides which encoder wins.
 */
package sa.welnofen;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

/**
 * NOTE: Call {@link #register(Class, Encoder)} in descending order for the most specific to least specific types.
 */
public class EncoderRegistry {

    public final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <T> void register(Class<T> dataClass, Encoder<T> encoder) {
        entries.add(new Entry<>(dataClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Encoder<T> getEncoder(Class<T> dataClass) {
        // Example: if Object is registered before String, a query for String returns the Object
        // encoder.
        for (Entry<?> entry : entries) {
            if (entry.handles(dataClass)) {
                return (Encoder<T>) entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public Entry(Class<T> dataClass, Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> dataClass) {
            return this.dataClass.isAssignableFrom(dataClass);
        }
    }
}
