/*
 * One filter row: icon and title resources, an optional selected flag, and a click action.
 */
package sa.bo

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class FilterItem(
    @DrawableRes
    val icon: Int,
    @StringRes
    val title: Int,
    val selected: Boolean?,
    val action: () -> Unit)
