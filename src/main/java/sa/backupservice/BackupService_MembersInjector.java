/*
 * Static setters that write a settings store, a backup manager and a cloud backup manager into the
 * matching fields of a BackupListPresenter, one setter per dependency; the private constructor
 * keeps the class from being instantiated.
 */
package sa.backupservice;

import com.app.core.generated.BackupManager;
import com.t1.android.logic.entity.backup.cloud.CloudBackupManager;
import common.settings.PreferenceStore;
import sa.zenvevia.BackupListPresenter;

public final class BackupService_MembersInjector {
  private BackupService_MembersInjector() {
  }

  public static void injectSettings(BackupListPresenter instance, PreferenceStore settings) {
    instance.settings = settings;
  }

  public static void injectBackupStorage(BackupListPresenter instance, BackupManager backupStorage) {
    instance.backupStorage = backupStorage;
  }

  public static void injectCloudBackupManager(BackupListPresenter instance, CloudBackupManager cloudBackupManager) {
    instance.cloudBackupManager = cloudBackupManager;
  }
}
