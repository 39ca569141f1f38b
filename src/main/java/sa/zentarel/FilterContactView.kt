/*
 * Callbacks the presenter uses to push built contact rows and the available color and letter
 * filters to the screen.
 */
package sa.zentarel

import com.t1.android.logic.entity.data.ColorLetterFilter
import sa.solrilin.ContactItem
import app.activity.PresenterView

interface FilterContactView : PresenterView {
    fun showContacts(contactItems: List<ContactItem>, isFiltered: Boolean)

    fun showLetterFilters(filteredItems: List<ColorLetterFilter>)
}
