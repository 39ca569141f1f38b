/*
 * Presenter operations for renaming, changing the avatar and starting cloud backup.
 */
package sa.prirorel

import android.net.Uri
import app.activity.BasePresenter

interface ProfileView : BasePresenter {
    fun updateName(name: String?)
    fun updateAvatar(avatar: Uri?)
    fun startCloudBackup()
}
