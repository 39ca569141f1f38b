/*
 * Applies profile edits to the injected Profile and schedules the recurring cloud backup.
 */
package sa.prirorel

import android.net.Uri
import com.t1.android.model.BaseModel
import com.t1.android.worker.CreateCloudBackupWorker
import javax.inject.Inject
import sa.garranor.ImageUtils
import sa.fl.enqueueRecurrentCloudBackup
import sa.qc.Profile
import app.activity.BasePresenter2
import app.activity.PresenterView

class ProfilePresenter : BasePresenter2<BaseModel, PresenterView>(), ProfileView {

    /**
     * It is filled by injectDependencies and must not be read before that call.
     */
    @Inject lateinit var profile: Profile

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun startCloudBackup() {
        // The backup is scheduled with an amount of 14 in CreateCloudBackupWorker's time unit.
        enqueueRecurrentCloudBackup(14, CreateCloudBackupWorker.timeUnit)
    }

    override fun updateName(name: String?) {
        profile.setName(name)
    }

    override fun updateAvatar(avatar: Uri?) {
        if (avatar != null) {
            val bytesBundle = ImageUtils.ThumbnailBytes()
            // If the thumbnails cannot be loaded, the avatars are left unchanged.
            if (!ImageUtils.loadThumbnailsAndClose(avatar, bytesBundle)) {
                return
            }
            profile.setAvatars(bytesBundle.largeJpeg, bytesBundle.smallJpeg)
        } else {
            // A null Uri clears both the large and the small avatar.
            profile.setAvatars(null, null)
        }
    }
}
