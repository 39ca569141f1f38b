/*
 * Runs the subclass's onStart and onStop hooks only when the state actually changes. tryStart and
 * tryStop check the started flag, then check it again under lock before calling the hook, and flip
 * the flag only when the hook returns true. start and stop turn the three-way result into a
 * boolean that is false only on ERROR.
 */
package sa.ke;

public abstract class StartStopController {
    public boolean started = false;
    public Object lock = new Object();

    public enum ActionResult {
        OK,
        ERROR,
        ALREADY;

        public static ActionResult[] all() {
            return new ActionResult[] {OK,ERROR, ALREADY};
        }
    }

    public boolean start() {
        ActionResult result = tryStart();
        return (result == ActionResult.OK || result == ActionResult.ALREADY);
    }

    public ActionResult tryStart() {
        if (started) return ActionResult.ALREADY;
        synchronized (lock) {
            if (started) return ActionResult.ALREADY;
            // A failed hook leaves started unchanged, so a later call runs the hook again.
            if (!onStart()) return ActionResult.ERROR;
            started = true;
            return ActionResult.OK;
        }
    }

    public boolean stop() {
        ActionResult result = tryStop();
        return (result == ActionResult.OK || result == ActionResult.ALREADY);
    }

    public ActionResult tryStop() {
        if (!started) return ActionResult.ALREADY;
        synchronized (lock) {
            if (!started) return ActionResult.ALREADY;
            if (!onStop()) return ActionResult.ERROR;
            started = false;
            return ActionResult.OK;
        }
    }

    public abstract boolean onStart();
    public abstract boolean onStop();
}
