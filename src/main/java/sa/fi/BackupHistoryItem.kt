/*
 * Holds the display fields for one backup history row, including connector visibility flags.
 */
package sa.fi

data class BackupHistoryItem(
  val topConnectorInvisible: Boolean,
  val bottomConnectorVisible: Boolean,
  val date: String,
  val time: String,
  val title: Int,
  val fileName: String,
  val deviceModel: String,
)
