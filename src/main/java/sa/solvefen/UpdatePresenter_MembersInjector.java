/*
 * Static setters that fill four fields of an UpdatePresenter after it is built: the app component,
 * the profile, the update list and the preference store. Each one overwrites a single field
 * directly with the value passed, null included, and none depends on another being called first.
 */
package sa.solvefen;

import com.t1.android.logic.entity.data.UpdateList;
import common.settings.PreferenceStore;
import sa.jc.AppComponent;
import sa.qc.Profile;

public final class UpdatePresenter_MembersInjector {
  private UpdatePresenter_MembersInjector() {
  }

  public static void injectCore(UpdatePresenter instance, AppComponent core) {
    instance.core = core;
  }

  public static void injectAppService(UpdatePresenter instance, Profile appService) {
    instance.profile = appService;
  }

  public static void injectDataEntity(UpdatePresenter instance, UpdateList dataEntity) {
    instance.updateProvider = dataEntity;
  }

  public static void injectSettings(UpdatePresenter instance, PreferenceStore settings) {
    instance.settingsManager = settings;
  }
}
