/*
 * Fetches the sticker pack manager from the app configuration each time it is invoked.
 */
package com.t1.android.view.widget

import com.app.core.generated.StickerPackManager
import com.t1.android.App

internal object StickerPackManagerProvider : () -> StickerPackManager {
    override fun invoke() = App.getConfig().getStickerPackManager()
}
