/*
 * Gets the StickerPacksPresenter from ScreenFactory.provideStickerPacksPresenter and throws
 * NullPointerException if the module returns null.
 */
package app.di;

import dagger.internal.Preconditions;
import sa.eh.StickerPacksPresenter;

public final class EditStickerPacksScreenProvider {
  private EditStickerPacksScreenProvider() {
  }

  public static StickerPacksPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideStickerPacksPresenter());
  }
}
