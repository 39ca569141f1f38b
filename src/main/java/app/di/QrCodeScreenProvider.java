/*
 * Provides the QrScanView from ScreenFactory.provideQrScanPresenter and throws
 * NullPointerException on a null value.
 */
package app.di;

import app.qr.QrScanView;
import dagger.internal.Preconditions;

public final class QrCodeScreenProvider {
  private QrCodeScreenProvider() {
  }

  public static QrScanView get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideQrScanPresenter());
  }
}
