/*
 * Writes the given PreferenceStore into LockManager's settingsManager field; the private
 * constructor leaves only the static method.
 */
package sa.lockmanager;

import common.settings.PreferenceStore;
import sa.dd.LockManager;

public final class LockManager_MembersInjector {
  private LockManager_MembersInjector() {
  }

  public static void injectSettings(LockManager instance, PreferenceStore settings) {
    instance.settingsManager = settings;
  }
}
