package sa.profileavatar

import android.graphics.Bitmap
import app.activity.BasePresenter2
import com.t1.android.App
import com.t1.android.model.BaseModel
import javax.inject.Inject
import sa.belvitro.PeerCache
import sa.belvitro.RecipientCache
import sa.lorlalio.ChatHeaderView
import sa.lorlalio.ContactCardView
import sa.welvalia.AvatarSource

/**
 * The avatar screen: the picture and name of the user's own profile (no remote id given), which
 * can be changed or reset, or of a recipient or contact, which can only be looked at and saved.
 */
class ProfileAvatarPresenter : BasePresenter2<BaseModel, ContactCardView>(), ChatHeaderView {

    @Inject
    lateinit var recipientProvider: RecipientCache

    @Inject
    lateinit var contactProvider: PeerCache

    override fun injectDependencies() {
        appComponent.inject(this)
    }

    override fun onViewReady() {
        super.onViewReady()
        refresh()
    }

    private val remoteId: String?
        get() = view.getRemoteId()

    private val isOwnProfile: Boolean
        get() = remoteId.let { it == null || it == App.getDataHub().selfRemoteId }

    /**
     * The shown person: the profile, the contact or the recipient with the remote id.
     */
    private val source: AvatarSource?
        get() {
            val id = remoteId
            if (isOwnProfile || id == null) return App.getDataHub()
            return contactProvider.findPeerByNameOrId(id) ?: recipientProvider.getByAddress(id)
        }

    override fun refresh() {
        val shown = source ?: return
        view.setName(getName())
        view.setImage(getBitmap(), shown)
    }

    /**
     * Only the own profile takes a new picture.
     */
    override fun setAvatars(avatar: ByteArray?, thumbnail: ByteArray?) {
        if (!isOwnProfile) return
        App.getDataHub().setAvatars(avatar, thumbnail)
        refresh()
    }

    override fun getName(): String {
        val id = remoteId
        if (isOwnProfile || id == null) return App.getDataHub().getDisplayName() ?: ""
        contactProvider.findPeerByNameOrId(id)?.let { return it.getSafeDisplayName() }
        return recipientProvider.getByAddress(id)?.getSafeName() ?: id
    }

    override fun getBitmap(): Bitmap? {
        val id = remoteId
        if (isOwnProfile || id == null) return App.getDataHub().getAvatar()
        contactProvider.findPeerByNameOrId(id)?.let { return it.getAvatar() }
        return recipientProvider.getByAddress(id)?.getAvatar()
    }

    /**
     * The reset action of the avatar menu: the own profile goes back to the default picture.
     */
    override fun onHeaderClick() {
        if (!isOwnProfile) return
        App.getDataHub().resetProfileAvatar()
        refresh()
    }
}
