/*
 * Static setters that fill a StickerPacksPresenter's fields after construction. The
 * PreferenceStore given to injectSettings is stored in the stickerRepository field, and the
 * StickerPackManager goes into stickerPackManager.
 */
package sa.stickers;

import com.app.core.generated.StickerPackManager;
import common.settings.PreferenceStore;
import sa.eh.StickerPacksPresenter;

public final class StickerPacksPresenter_MembersInjector {
  private StickerPacksPresenter_MembersInjector() {
  }

  public static void injectSettings(StickerPacksPresenter instance, PreferenceStore settings) {
    instance.stickerRepository = settings;
  }

  public static void injectStickerPackManager(StickerPacksPresenter instance, StickerPackManager stickerPackManager) {
    instance.stickerPackManager = stickerPackManager;
  }
}
