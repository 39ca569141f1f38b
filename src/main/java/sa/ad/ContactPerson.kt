/*
 * Holds one contact's identity, contact details, linked users and department roles, and supplies
 * an avatar drawn from its uuid and name.
 */
package sa.ad

import sa.welvalia.AvatarDrawableFactory
import sa.welvalia.AvatarSource
import sa.welvalia.ChipIcon

data class ContactPerson(
  val uuid: String,
  val name: String,
  val email: String,
  val phone: String,
  val ethereumUsers: List<ContactUsers>,
  val usersToAdd: List<ContactUsers>,
  val participations: List<ContactParticipation>,
  val letter: String,
  val nextUuid: String,
  val canBeAdded: Boolean,
  val added: Boolean
) : AvatarSource {

  /**
   * Passes the uuid and name to the shared factory, along with the caller's colors, size and font
   * size.
   */
  override fun createAvatar(colors: Array<Int>, sizeDp: Int, fontSize: Int): ChipIcon =
    AvatarDrawableFactory.getInstance().createAvatarWithFontSize(uuid, name, colors, sizeDp, fontSize)
}
