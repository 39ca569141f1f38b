/*
 * Holds one video project's edits: effects, trims and audio removal.
 */
package sa.xn

import sa.zn.ToolItem

data class ProjectData(
    val uri: String,
    val videoEffects: MutableList<ToolItem> = mutableListOf(),
    val mediaTrims: MutableList<Pair<Long, Long>> = mutableListOf(),
    var removeAudio: Boolean = false
)
