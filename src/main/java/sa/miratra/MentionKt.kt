package sa.miratra

import sa.selnedor.TextFragmentInfo

/**
 * Removes every @ from the text; null text yields an empty string.
 */
fun TextFragmentInfo.stripAtSign() = this.text?.replace("@", "") ?: ""
