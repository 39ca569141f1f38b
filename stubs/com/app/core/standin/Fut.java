// Stands for a native IFuture: a result computed by the core, its state and the slots waiting on it.
package com.app.core.standin;

import java.util.ArrayList;
import java.util.List;

public final class Fut {
    static final int PENDING = 0, SUCCESS = 1, FAILED = 2, CANCELED = 3;

    int state = PENDING;
    Object result;
    String error;
    private final List<Slot> waiting = new ArrayList<>();

    static Fut done(Object result) {
        Fut f = new Fut();
        f.complete(result);
        return f;
    }

    static Fut failed(String error) {
        Fut f = new Fut();
        f.fail(error);
        return f;
    }

    void complete(Object r) {
        finish(SUCCESS, r, null);
    }

    void fail(String e) {
        finish(FAILED, null, e);
    }

    void cancel() {
        finish(CANCELED, null, "FutureState::Canceled");
    }

    private void finish(int st, Object r, String e) {
        List<Slot> fire;
        synchronized (this) {
            if (state != PENDING) return;
            state = st;
            result = r;
            error = e;
            fire = new ArrayList<>(waiting);
            waiting.clear();
            notifyAll();
        }
        for (Slot s : fire) s.fire();
    }

    /** Runs the slot once the future completes (at once if it already has). */
    void onComplete(Slot s) {
        synchronized (this) {
            if (state == PENDING) {
                waiting.add(s);
                return;
            }
        }
        s.fire();
    }

    synchronized boolean await(long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (state == PENDING) {
            long left = end - System.currentTimeMillis();
            if (left <= 0) return false;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return true;
    }

    /** The result, waiting for it; a failure is thrown as the native layer would throw it. */
    Object get() {
        synchronized (this) {
            while (state == PENDING) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new RuntimeException("interrupted");
                }
            }
        }
        if (state != SUCCESS) throw new RuntimeException(error);
        return result;
    }
}
