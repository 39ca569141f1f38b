/*
 * Ordered list of (resource class, ResourceEncoder) pairs. get returns the encoder of the first
 * entry whose class is the queried class or a supertype, or null if none matches, so earlier
 * registrations take precedence.
 */
package sa.welnofen;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class ResourceEncoderRegistry {

    public final List<Entry<?>> entries = new ArrayList<>();

    public synchronized <Z> void add(Class<Z> resourceClass, ResourceEncoder<Z> encoder) {
        entries.add(new Entry<>(resourceClass, encoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z> ResourceEncoder<Z> get(Class<Z> resourceClass) {
        final int size = entries.size();
        // Example: with CharSequence registered before String, a query for String returns the
        // CharSequence encoder.
        for (int i = 0; i < size; i++) {
            Entry<?> entry =  entries.get(i);
            if (entry.handles(resourceClass)) {
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }
        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(Class<T> dataClass, ResourceEncoder<T> encoder) {
            this.dataClass  = dataClass;
            this.encoder = encoder;
        }

        public boolean handles(Class<?> resourceClass) {
            return dataClass.isAssignableFrom(resourceClass);
        }
    }
}
