/*
 * Supplies the UpdateList from ManagerProviders.getUpdateProvider2 and raises NullPointerException
 * if that method returns null.
 */
package app.di;

import com.t1.android.logic.entity.data.UpdateList;
import dagger.internal.Preconditions;

public final class DataEntityProvider {
  private DataEntityProvider() {
  }

  public static UpdateList get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getUpdateProvider2());
  }
}
