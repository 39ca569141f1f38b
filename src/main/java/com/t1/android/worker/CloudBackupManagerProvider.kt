/*
 * Supplies the cloud backup manager from App.getConfig() each time it is invoked, for lazy
 * delegates.
 */
package com.t1.android.worker

import com.app.core.generated.ICloudBackupManager
import com.t1.android.App

object CloudBackupManagerProvider : () -> ICloudBackupManager {
    override fun invoke(): ICloudBackupManager = App.getConfig().cloudBackupManager
}
