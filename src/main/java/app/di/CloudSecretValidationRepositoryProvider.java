/*
 * Produces the CloudSecretValidationRepository by handing the supplied AppComponent to
 * ManagerProviders.getCloudSecretValidationRepository; the caller must supply that core, and a
 * null result raises NullPointerException.
 */
package app.di;

import com.t1.android.logic.entity.backup.cloud.CloudSecretValidationRepository;
import dagger.internal.Preconditions;
import sa.jc.AppComponent;

public final class CloudSecretValidationRepositoryProvider {
  private CloudSecretValidationRepositoryProvider() {
  }

  public static CloudSecretValidationRepository get(ManagerProviders module, AppComponent core) {
    return Preconditions.checkNotNullFromProvides(module.getCloudSecretValidationRepository(core));
  }
}
