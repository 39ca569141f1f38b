package com.t1.android.view.activity.search

import androidx.fragment.app.Fragment
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import app.dialogs.RadioChoiceDialog
import sa.rg.SearchActivity2
import sa.rg.SearchOrderView
import app.sort.SearchOrder

class SearchActivity : SearchActivity2<SearchOrderView>() {

    override fun prepareViews() {
        appComponent.inject(this)
    }

    override fun onFiltersChanged() {
        requirePresenter().applyFavoritesOnly()
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        // Wiring happens on attach, so a dialog restored after recreation also gets its listener.
        when (fragment.tag) {
            "tag_sort_type" -> {
                val dialog = fragment as RadioChoiceDialog
                dialog.setTitle(R.string.search_dialog_sort_title)
                dialog.setCheckedValue(requirePresenter().searchOrder2)
                dialog.setListener(object : RadioChoiceDialog.OnResultListener {
                    override fun onResult(value: Int) {
                        LLog.d("Selected value: $value")
                        // Store the order before reloading so the new search uses it.
                        requirePresenter().searchOrder2 = value
                        // The label shows the title of the SearchOrder matching the chosen value.
                        sortedTypeView.text = SearchOrder.lookup.fromValue(value).itemTitle
                        reloadResults()
                    }
                })
            }
        }
    }

    private fun reloadResults() {
        applySearch()
    }
}
