/*
 * Adds a profile deletion action to the verification presenter contract.
 */
package sa.cytalor

import sa.hg.VerificationPresenter

interface ProfileActions : VerificationPresenter {

    fun deleteProfile()
}
