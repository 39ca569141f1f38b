/*
 * Pairs a required position with the department it is held in.
 */
package sa.ad

data class ContactParticipation(
  val position: String,
  val department: String
)
