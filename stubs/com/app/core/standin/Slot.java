// Stands for a native director slot: the C++ side of an On*Slot, pointing at its Java override.
package com.app.core.standin;

import com.app.core.generated.app_coreJNI;

public final class Slot {
    public final String type;
    public volatile Object target;

    public Slot(String type) {
        this.type = type;
    }

    /** Runs the Java override with stand-in values; returns what it returns (stand-in value). */
    public Object fire(Object... args) {
        Object t = target;
        return t == null ? null : app_coreJNI.upcall(type, t, args);
    }
}
