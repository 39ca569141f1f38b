// Stands for the core's signals: the slots bound to each (object, event), fired when the data changes.
package com.app.core.standin;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

final class Sig {
    private static final Map<Object, Map<String, List<Slot>>> BOUND = new IdentityHashMap<>();

    private Sig() {
    }

    /** Drops every binding: a new core starts with none. */
    static void clear() {
        synchronized (BOUND) {
            BOUND.clear();
        }
    }

    /** Binds slot to owner's event and returns the Connection that unbinds it. */
    static Rec bind(Object owner, String event, Slot slot) {
        synchronized (BOUND) {
            BOUND.computeIfAbsent(owner, o -> new java.util.HashMap<>())
                    .computeIfAbsent(event, e -> new ArrayList<>()).add(slot);
        }
        return new Rec("Connection", "owner", owner, "event", event, "slot", slot);
    }

    static void unbind(Rec connection) {
        synchronized (BOUND) {
            Map<String, List<Slot>> m = BOUND.get(connection.get("owner"));
            if (m == null) return;
            List<Slot> l = m.get(connection.s("event"));
            if (l != null) l.remove(connection.get("slot"));
        }
    }

    /** Fires every slot bound to owner's event with args; returns the last slot's answer. The data changed: Store keeps it. */
    static Object emit(Object owner, String event, Object... args) {
        Store.changed();
        List<Slot> l;
        synchronized (BOUND) {
            Map<String, List<Slot>> m = BOUND.get(owner);
            if (m == null || !m.containsKey(event)) return null;
            l = new ArrayList<>(m.get(event));
        }
        Object r = null;
        for (Slot s : l) r = s.fire(args);
        return r;
    }
}
