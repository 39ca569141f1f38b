package sa.tasks;

import sa.miratra.ExecutorKt;

/**
 * Work run on the profile's worker pool each time it is started.
 */
public abstract class BackgroundTask {
    public abstract void doWork();

    public void start() {
        ExecutorKt.runOnBackground(this::doWork);
    }
}
