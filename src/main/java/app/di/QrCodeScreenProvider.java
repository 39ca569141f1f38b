package app.di;

import app.qrscan.QrScanPresenter;
import dagger.internal.Preconditions;

public final class QrCodeScreenProvider {
  private QrCodeScreenProvider() {
  }

  public static QrScanPresenter get(ScreenFactory module) {
    return Preconditions.checkNotNullFromProvides(module.provideQrScanPresenter());
  }
}
