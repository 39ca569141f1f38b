/*
 * Adapts a single object to Glide's Resource interface so it can pass through Glide's loading
 * pipeline; getResourceClass reports the value's runtime class.
 */
package sa.g8;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

/**
 * Wraps one fixed value. recycle() does nothing and the size always counts as 1.
 */
public class SimpleResource<T> implements Resource<T> {
    public final T value;

    public SimpleResource(T data) {
        // A null argument throws here, so value is never null and getResourceClass can call
        // getClass without a check.
        this.value = Preconditions.checkNotNull(data);
    }

    @Override
    public void recycle() {

    }

    @Override
    public Class<T> getResourceClass() {
        @SuppressWarnings("unchecked") 
        Class<T> result = (Class<T>) value.getClass();
        return result;
    }

    @Override
    public final T get() {
        return value;
    }


    @Override
    public final int getSize() {
        return 1;
    }
}
