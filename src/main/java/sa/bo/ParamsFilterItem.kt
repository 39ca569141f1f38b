/*
 * Radio rows report the chosen option's value; edit-text rows pass input to a callback whose
 * result becomes the error text. Type holds their view type ids.
 */
package sa.bo

import androidx.annotation.StringRes
import sa.zn.RadioOption

sealed class ParamsFilterItem {

    data class ParamsFilterRadioItem(
        val items: List<RadioOption>,
        val selectedOptionText: (String?) -> Unit): ParamsFilterItem()

    data class ParamsFilterEditTextItem(
        @StringRes val name: Int,
        val onValueChanged: (String) -> String?): ParamsFilterItem()


    class Type {
        companion object {
            const val EDIT_TEXT = 0
            const val RADIO = 1
        }
    }
}
