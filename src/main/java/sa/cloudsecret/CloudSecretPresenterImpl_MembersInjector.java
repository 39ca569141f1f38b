/*
 * Static setters that store a CloudSecretValidationRepository and an ICloudBackupManager into
 * fields of a CloudSecretPresenterImpl, one field per call.
 */
package sa.cloudsecret;

import com.app.core.generated.ICloudBackupManager;
import com.t1.android.logic.entity.backup.cloud.CloudSecretValidationRepository;
import sa.torvavio.CloudSecretPresenterImpl;

public final class CloudSecretPresenterImpl_MembersInjector {
  private CloudSecretPresenterImpl_MembersInjector() {
  }

  public static void injectCloudSecretValidationRepository(CloudSecretPresenterImpl instance, CloudSecretValidationRepository cloudSecretValidationRepository) {
    instance.secretValidationRepository = cloudSecretValidationRepository;
  }

  /**
   * The cloudSecret parameter goes into the cloudBackupManager field.
   */
  public static void injectCloudSecret(CloudSecretPresenterImpl instance, ICloudBackupManager cloudSecret) {
    instance.cloudBackupManager = cloudSecret;
  }
}
