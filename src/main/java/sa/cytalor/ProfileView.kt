/*
 * View contract for the profile screen, adding a logged-out state.
 */
package sa.cytalor

import sa.qc.Profile
import sa.hg.ContactProfileView

interface ProfileView : ContactProfileView<Profile> {

    fun showLoggedOut()
}
