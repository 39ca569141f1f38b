/*
 * Returns the IKeyValueRepository that ManagerProviders.getLinkPreviewRepository provides,
 * throwing NullPointerException if the module returns null.
 */
package app.di;

import com.app.core.generated.IKeyValueRepository;
import dagger.internal.Preconditions;

public final class MessageEditorProvider {
  private MessageEditorProvider() {
  }

  public static IKeyValueRepository get(ManagerProviders module) {
    return Preconditions.checkNotNullFromProvides(module.getLinkPreviewRepository());
  }
}
