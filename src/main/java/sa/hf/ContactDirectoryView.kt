/*
 * Screen callbacks for the contact directory, each marked @UiThread, which is why the presenter's
 * background results reach it through postToMainThread.
 */
package sa.hf

import androidx.annotation.UiThread
import sa.ad.ContactWorkspace
import sa.solrilin.ContactItem
import app.activity.PresenterView

interface ContactDirectoryView : PresenterView {
    @UiThread
    fun showItems(items: List<ContactItem>)

    @UiThread
    fun showWorkspaceList(contactWorkspaces: List<ContactWorkspace>)

    @UiThread
    fun showError(text: Int)

    @UiThread
    fun showDepartmentCount(size: Int)

    @UiThread
    fun showContactAdded(uuid: String?, added: Boolean)
}
