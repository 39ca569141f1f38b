package sa.backupservice;

import com.app.core.generated.BackupManager;
import com.t1.android.logic.entity.backup.cloud.CloudBackupManager;
import common.settings.PreferenceStore;
import sa.xe.BackupService;

public final class BackupService_MembersInjector {
  private BackupService_MembersInjector() {
  }

  public static void injectSettings(BackupService instance, PreferenceStore settings) {
    instance.setSettings(settings);
  }

  public static void injectBackupStorage(BackupService instance, BackupManager backupStorage) {
    instance.setBackupStorage(backupStorage);
  }

  public static void injectCloudBackupManager(BackupService instance, CloudBackupManager cloudBackupManager) {
    instance.setCloudBackupManager(cloudBackupManager);
  }
}
