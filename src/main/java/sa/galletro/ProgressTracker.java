/*
 * Holds a current/total pair and derives a percentage and a completion flag from it. update stores
 * the pair and recalculates; markComplete forces 100 percent until the next recalculation
 * overwrites the flag.
 */
package sa.galletro;

import com.t1.android.utils.log.LLog;

public class ProgressTracker {

    public double percent;
    public boolean complete;
    public double current, total;


    public double getPercent() {
        return complete ? 100 : percent;
    }

    public boolean update(double current, double total) {
        this.current = current;
        this.total = total;
        return recalculate();
    }

    public void markComplete() {
        percent = 100;
        complete = true;
    }

    public boolean isComplete() {
        return complete;
    }


    public final boolean recalculate() {
        try {
            // For example, current 50 and total 200 gives 25.
            percent = current / total * 100;
            double progress = total - current;
            // Complete only when current equals total or falls short by at most one millionth: 200
            // of 200 counts, while 201 of 200 leaves progress at -1 and does not.
            complete = progress >= 0 && progress <= 0.000001;
            return true;

        } catch (Exception e) {
            LLog.e(e);
            return false;
        }
    }

}
