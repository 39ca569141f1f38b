/*
 * Supplies the StickerPackManager that ManagerProviders builds from the AppComponent, throwing
 * NullPointerException if the module returns null.
 */
package app.di;

import com.app.core.generated.StickerPackManager;
import dagger.internal.Preconditions;
import sa.jc.AppComponent;

public final class StickerPackManagerProvider {
  private StickerPackManagerProvider() {
  }

  public static StickerPackManager get(ManagerProviders module, AppComponent core) {
    return Preconditions.checkNotNullFromProvides(module.getStickerPackManager2(core));
  }
}
