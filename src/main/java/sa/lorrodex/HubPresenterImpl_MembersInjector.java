/*
 * Each static method writes one dependency into a HubPresenterImpl field. Parameter names differ
 * from the fields they fill: appService goes to profile and searchEngine to
 * videoconferenceManager. The private constructor keeps the class static-only.
 */
package sa.lorrodex;

import com.app.core.generated.HubFoldersManager;
import sa.qc.Profile;
import sa.rf.HubPresenterImpl;
import sa.sc.VideoconferenceManager;

public final class HubPresenterImpl_MembersInjector {
  private HubPresenterImpl_MembersInjector() {
  }

  public static void injectAppService(HubPresenterImpl instance, Profile appService) {
    instance.profile = appService;
  }

  public static void injectSearchEngine(HubPresenterImpl instance, VideoconferenceManager searchEngine) {
    instance.videoconferenceManager = searchEngine;
  }

  public static void injectHubFoldersManager(HubPresenterImpl instance, HubFoldersManager hubFoldersManager) {
    instance.foldersManager = hubFoldersManager;
  }
}
