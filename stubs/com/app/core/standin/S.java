// Stands for the native handle table: each long pointer the wrappers hold maps to a stand-in object.
package com.app.core.standin;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class S {
    private static final ConcurrentHashMap<Long, Object> HANDLES = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT = new AtomicLong(1);

    private S() {
    }

    /** A new handle for o (every owning wrapper gets its own, as with a copied shared_ptr); 0 for null. */
    public static long p(Object o) {
        if (o == null) return 0;
        long h = NEXT.getAndIncrement();
        HANDLES.put(h, o);
        return h;
    }

    public static Object o(long h) {
        return h == 0 ? null : HANDLES.get(h);
    }

    public static void free(long h) {
        HANDLES.remove(h);
    }

    public static int i(Object o) {
        if (o instanceof Enum) return e(o);
        return o == null ? 0 : ((Number) o).intValue();
    }

    public static long l(Object o) {
        return o == null ? 0 : ((Number) o).longValue();
    }

    public static short sh(Object o) {
        return (short) i(o);
    }

    public static char c(Object o) {
        return o == null ? 0 : (Character) o;
    }

    public static double d(Object o) {
        return o == null ? 0 : ((Number) o).doubleValue();
    }

    public static float f(Object o) {
        return (float) d(o);
    }

    public static boolean z(Object o) {
        return o != null && (Boolean) o;
    }

    /** The int value of an enum held as Integer or as a swig enum. */
    public static int e(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).intValue();
        try {
            return (Integer) o.getClass().getMethod("swigValue").invoke(o);
        } catch (ReflectiveOperationException ex) {
            return ((Enum<?>) o).ordinal();
        }
    }
}
