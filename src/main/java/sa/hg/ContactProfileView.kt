/*
 * Callbacks a contact profile presenter uses to update its screen, generic over the peer type A.
 * Only showTrustLevel has a default, an empty body, so implementers may skip it.
 */
package sa.hg

import android.graphics.Bitmap
import com.app.core.generated.QRVerificationOperationResult
import com.app.core.generated.TrustLevelConst
import app.activity.PresenterView
import sa.welvalia.AvatarSource

interface ContactProfileView<A> : PresenterView {

    fun showName(name: String)

    fun showAvatar(avatar: Bitmap?, provider: AvatarSource)

    fun showRemoteId(remoteId: String)

    fun showAppId(id: String)

    fun showRemoteIdValue(remoteId: String)

    fun showPeer(peer: A)

    fun showFingerprint(fingerprint: String?, trustLevel: TrustLevelConst?)

    fun showTrustLevel(trustLevel: TrustLevelConst) {}

    fun onVerificationSuccess()

    fun showVerificationError(qrVerificationOperationResult: QRVerificationOperationResult)

    fun setCompromised(isCompromised: Boolean)

}
