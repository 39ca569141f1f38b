/*
 * Static setters that put a VideoconferenceManager and an UpdateList into a SplashPresenter's
 * fields after construction. Each overwrites its field directly with whatever is passed, null
 * included, in any order.
 */
package sa.splash;

import com.t1.android.logic.entity.data.UpdateList;
import sa.hh.SplashPresenter;
import sa.sc.VideoconferenceManager;

public final class SplashPresenter_MembersInjector {
  private SplashPresenter_MembersInjector() {
  }

  public static void injectSearchEngine(SplashPresenter instance, VideoconferenceManager searchEngine) {
    instance.videoconferenceManager = searchEngine;
  }

  public static void injectDataEntity(SplashPresenter instance, UpdateList dataEntity) {
    instance.updateProvider = dataEntity;
  }
}
