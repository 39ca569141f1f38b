/*
 * Pairs a required remote id with its device type string.
 */
package sa.ad

data class ContactUsers(
  val remoteId: String,
  val deviceType: String
)
