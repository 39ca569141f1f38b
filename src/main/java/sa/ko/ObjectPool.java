/*
 * Reuses objects per thread. obtain pops a previously recycled object from the calling thread's
 * own stack, or asks the factory for a new one when the stack is empty. recycle pushes objects
 * back, keeping at most 12 per thread and dropping the rest. Each stack sits behind a soft
 * reference, so it can be freed under memory pressure, and localDeque then starts a fresh empty
 * one.
 */
package sa.ko;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.function.Supplier;

public class ObjectPool<T> {
    private static final int MAX_RECYCLED = 12;
    public final Supplier<T> factory;
    public final ThreadLocal<SoftReference<ArrayDeque<T>>> threadLocalPool;

    public ObjectPool(Supplier<T> factory) {
        this.factory = factory;
        this.threadLocalPool = ThreadLocal.withInitial(() -> new SoftReference<>(new ArrayDeque<>()));
    }

    public T obtain() {
        ArrayDeque<T> pool = localDeque();
        if (!pool.isEmpty()) {
            return pool.pop();
        }
        return factory.get();
    }

    public ArrayDeque<T> localDeque() {
        ArrayDeque<T> pool = threadLocalPool.get().get();
        if (pool == null) {
            pool = new ArrayDeque<>();
            threadLocalPool.set(new SoftReference<>(pool));
        }
        return pool;
    }

    public void recycle(T object) {
        ArrayDeque<T> pool = localDeque();
        if (pool.size() < MAX_RECYCLED) {
            pool.push(object);
        }
    }
}
