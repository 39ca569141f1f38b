package sa.g8;

import sa.a8.v;
import sa.u8.k;

/**
 * Wraps one fixed value. a() does nothing and the size always counts as 1.
 */
public class SimpleResource<T> implements v<T> {
    public final T value;

    public SimpleResource(T data) {
        this.value = k.d(data);
    }

    @Override
    public void a() {

    }

    @Override
    public Class<T> b() {
        // getClass gives Class<? extends T>, so the cast is unchecked and yields the runtime class
        // of value.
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
