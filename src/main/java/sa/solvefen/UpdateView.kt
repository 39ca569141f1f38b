/*
 * Update screen view: shows the whole list, replaces one row by position, or shows an error.
 */
package sa.solvefen

import app.activity.PresenterView
import sa.galvalia.ListItem

interface UpdateView : PresenterView {

    fun showItems(items: List<ListItem>)

    fun updateItem(item: ListItem, position: Int)

    fun showError()

}
