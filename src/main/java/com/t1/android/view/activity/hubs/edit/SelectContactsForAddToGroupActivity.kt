/*
 * A contact picker built on the group-creation activity that returns the chosen user IDs to its
 * caller instead of creating a group. In the SELECT_CONTACTS stage, the toolbar shows the
 * selection count and enables Done only once a contact is chosen. Pressing Done puts the IDs into
 * the result intent under the companion key and finishes.
 */
package com.t1.android.view.activity.hubs.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.silarc.android.R
import com.t1.android.view.activity.hubs.create.AddGroupActivity
import com.t1.android.view.activity.hubs.create.AddGroupView
import sa.miratra.getAppQuantityString

class SelectContactsForAddToGroupActivity : AddGroupActivity() {

    override fun prepareViews() =  appComponent.inject(this)

    override fun refreshToolbar() {
        // The toolbar is updated only in the SELECT_CONTACTS stage; in any other stage it is left
        // as it is.
        when (requirePresenter().stage) {
            AddGroupActivity.Stage.SELECT_CONTACTS -> {
                (requirePresenter() as AddGroupView).apply {
                    val size = contacts.size
                    setDoneEnabled(size != 0)
                    // For example, with 0 contacts the plain select_contacts string is used, and
                    // with 3 the plural form is chosen for 3 with 3 as its format argument.
                    title = when (size) {
                        0 -> {
                            getString(R.string.select_contacts)
                        }
                        else -> {
                            getAppQuantityString(R.plurals.select_contacts, size, size)
                        }
                    }!!
                }
            }
            else -> {}
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        // Restores the base title after the state is restored; a later refreshToolbar may replace
        // it with the counted form.
        setTitle(R.string.select_contacts)
    }


    override fun onDoneClicked() {
        val contacts = (requirePresenter() as AddGroupView).contacts

        // IDs keep the order of the presenter's contact list, which follows the model's group set.
        val participants = contacts.map { it.userId }

        val i = Intent()
        i.putStringArrayListExtra(SELECTED_CONTACTS_FOR_ADD_TO_GROUP,ArrayList(participants))
        setResult(Activity.RESULT_OK, i)
        finish()
    }

    override fun getLayoutId(): Int = R.layout.activity_select_contacts_for_add_to_group

    companion object {
        /**
         * The key under which callers read the ArrayList of selected user IDs from the RESULT_OK
         * intent.
         */
        const val SELECTED_CONTACTS_FOR_ADD_TO_GROUP =
            "SELECTED_CONTACTS_FOR_ADD_TO_GROUP"
    }

}
