/*
 * Bottom sheet that lets the user search departments and apply a selection to the
 * ContactDirectoryView presenter. Each search query shows a progress bar and runs through a
 * ContactTaskScheduler. The results replace the adapter's items and hide the bar. Apply hands the
 * adapter's selected items to the presenter and closes the sheet.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.SearchView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.silarc.android.R
import com.t1.android.view.activity.contacts.contactdirectory.ContactDirectoryView
import com.t1.android.view.widget.AppRecyclerView
import sa.scheduler.ContactTaskScheduler
import sa.oi.DepartmentAdapter
import app.fragment.BaseBottomSheetFragment
import sa.beldelix.ViewUtils
import sa.miratra.createLazy

class DepartmentDialog : BaseBottomSheetFragment<ContactDirectoryView>() {
    private val departments: DepartmentAdapter by createLazy { DepartmentAdapter() }
    /**
     * Owns the pending search work; onDestroyView cancels it.
     */
    private val handler: ContactTaskScheduler by createLazy { ContactTaskScheduler(this) }
    /**
     * Uses requireView, so it must first be read only after the view exists.
     */
    private val progressBar: LinearProgressIndicator by createLazy {
        requireView().findViewById(R.id.lpProgress) as LinearProgressIndicator
    }

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun getLayoutId(): Int {
        return R.layout.dialog_department
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels scheduled searches so that none run after the view is destroyed.
        handler.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppRecyclerView>(R.id.rvDepartments).setAdapter(departments)
        val searchView = view.findViewById<SearchView>(R.id.searchView)
        ViewUtils.applySearchViewStyle(searchView)
        ViewUtils.setSearchQueryListener(searchView) { search(it) }
        view.findViewById<AppCompatButton>(R.id.btnApply).setOnClickListener { onApplyClick(it) }
    }

    override fun onStart() {
        super.onStart()
        // Resizes the window for the keyboard so the search box and the apply button stay
        // reachable.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    private fun onApplyClick(view: View) {
        presenter.setDepartments(departments.selectedItems())
        dismiss()
    }

    private fun search(query: String) {
        progressBar.visibility = View.VISIBLE
        // The bar stays visible until the presenter's callback delivers results; the callback also
        // replaces the whole list.
        handler.schedule {
            presenter.searchContacts(query) {
                departments.setItems(it)
                progressBar.visibility = View.GONE
            }
        }
    }

    companion object {

        fun create() = DepartmentDialog()
    }
}
