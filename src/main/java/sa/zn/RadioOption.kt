package sa.zn

import androidx.annotation.StringRes

/**
 * One choice of an effect's radio list: title is the row text, value the text the param takes.
 */
data class RadioOption(
    val title: String,
    val value: String,
    @StringRes val subtitle: Int? = null
)
