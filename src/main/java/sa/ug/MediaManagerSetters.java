/*
 * Static helpers that assign a media or statistics manager straight into a CleanupPresenter's
 * fields; the presenter must be non-null.
 */
package sa.ug;

import com.app.core.generated.MediaManager;
import com.app.core.generated.StatisticsManager;

public final class MediaManagerSetters {
    public static void setMediaManager(CleanupPresenter presenter, MediaManager mediaManager) {
        presenter.mediaManager = mediaManager;
    }

    public static void setStatisticsManager(CleanupPresenter presenter,
                                            StatisticsManager statisticsManager) {
        presenter.statisticsManager = statisticsManager;
    }
}
