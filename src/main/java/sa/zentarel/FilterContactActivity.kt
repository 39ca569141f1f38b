/*
 * Base screen for a contact list that the user narrows with a filter bar and a search box, driven
 * by a FilterContactPresenter. When state is restored it wires the list and filter bar, then asks
 * the presenter to load contacts, leaving out the local ids read through ChatExtras. The presenter
 * answers through showContacts and showLetterFilters. Search text, filter bar changes and contact
 * update events all go to the presenter. The presenter keeps the query and the search-mode flag,
 * so a rebuilt menu can restore them. Subclasses supply only the list adapter.
 */
package sa.zentarel

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.logic.entity.data.ColorLetterFilter
import com.t1.android.logic.entity.data.CustomFilter
import com.t1.android.view.widget.FilterView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.contactlist.ContactListAdapter
import sa.scheduler.ContactTaskScheduler
import sa.solrilin.ContactItem
import app.text.ChatExtras
import app.activity.BaseActivity
import messenger.events.ContactsUpdatedEvent
import sa.beldelix.ViewUtils
import sa.uk.ViewState
import sa.uk.ViewStateSwitcher
import sa.miratra.createLazy
import sa.miratra.postToMainThread

abstract class FilterContactActivity<P>() : BaseActivity<P>(), FilterContactView, FilterView.OnFilterSelectedListener where P : FilterContactPresenter {

   private val taskScheduler: ContactTaskScheduler by createLazy {
      ContactTaskScheduler(this)
   }

   private val recyclerView: RecyclerView by createLazy {
      findViewById<RecyclerView>(R.id.recycler_view)
   }

   val filterView: FilterView by createLazy {
      findViewById<FilterView>(R.id.filter)
   }

   /**
    * Four states: EMPTY and NOT_FOUND reuse the same message view with different texts, and the
    * switcher starts in LOADING until the first showContacts call.
    */
   private val stateView: ViewStateSwitcher by createLazy {
      val states: ArrayList<ViewStateSwitcher.StateEntry> = ArrayList()
      states.add(ViewStateSwitcher.StateEntry(ViewState.DATA, R.id.recycler_view))
      states.add(ViewStateSwitcher.StateEntry(ViewState.LOADING, R.id.progress))
      states.add(ViewStateSwitcher.StateEntry(ViewState.EMPTY, R.id.message, R.string.you_have_no_contacts))
      states.add(ViewStateSwitcher.StateEntry(ViewState.NOT_FOUND, R.id.message, R.string.not_found))
      ViewStateSwitcher(this, states, ViewState.LOADING)
   }

   var querySearchView: SearchView? = null

   /**
    * Ids of contacts to leave out of the list. A null result becomes an empty list, so nothing is
    * excluded. The list is read once and reused by every reload.
    */
   val contextIds: List<Int> by lazy {
      ChatExtras.getContactLocalIds(this) ?: emptyList()
   }

   abstract fun createAdapter(): ContactListAdapter

   val adapter: ContactListAdapter by createLazy {
      createAdapter()
   }

   /**
    * Any items show DATA. No items with isFiltered true shows NOT_FOUND, for example a query that
    * matches no one. No items without filters shows EMPTY.
    */
   override fun showContacts(contactItems: List<ContactItem>, isFiltered: Boolean) {
      adapter.setContacts(contactItems)
      if (!contactItems.isEmpty()) {
         stateView.showOnly(ViewState.DATA)
      } else if (isFiltered) {
         stateView.showOnly(ViewState.NOT_FOUND)
      } else {
         stateView.showOnly(ViewState.EMPTY)
      }
   }

   override fun showLetterFilters(filteredItems: List<ColorLetterFilter>) {
      postToMainThread {
         filterView.updateFilters(filteredItems)
      }
   }

   /**
    * The list and filter bar are wired before the first load, so the presenter's results have an
    * adapter and a listener to reach.
    */
   override fun onRestoreState(savedInstanceState: Bundle?) {
      recyclerView.setHasFixedSize(true)
      recyclerView.setLayoutManager(LinearLayoutManager(this))
      recyclerView.setAdapter(adapter)
      filterView.setOnFilterSelectedListener(this)
      presenter.loadContacts(contextIds)
   }

   //------------------- Search

   override fun onCreateOptionsMenu(menu: Menu): Boolean {
      menuInflater.inflate(R.menu.contacts, menu)

      val item = menu.findItem(R.id.action_search)
      val searchView = if (item != null) item.actionView else null
      if (searchView is SearchView) {
         // Lets the expanded search field take the full toolbar width instead of SearchView's
         // default cap.
         searchView.setMaxWidth(Integer.MAX_VALUE)

         ViewUtils.applySearchViewStyle(searchView)

         searchView.setOnCloseListener {
            onSearchClosed()
         }
         searchView.setOnSearchClickListener {
            onSearchOpened(it)
         }

         // Each query change is handed to taskScheduler rather than calling the presenter
         // directly.
         ViewUtils.setSearchQueryListener(searchView) { query: String ->
            taskScheduler.schedule {
               this.presenter.applyQuery(query)
            }
         }

         // If the menu is rebuilt while search mode holds a non-empty query, the query is put back
         // and the field expanded after 100 ms. Submit is true, so the query is submitted again.
         if (this.presenter.isSearchMode2) {
            val query = this.presenter.query2
            if (!query.isNullOrEmpty()) {
               searchView.postDelayed(Runnable {
                  searchView.setQuery(this.presenter.query2, true)
                  searchView.setIconified(false)
               }, 100)
            }
         }
      }
      // Null when the menu has no search item or its action view is not a SearchView, and the home
      // handling then skips the search calls.
      querySearchView = searchView as? SearchView
      return true
   }

   override fun onDestroy() {
      super.onDestroy()
      // The scheduler was built with this activity, so it is cancelled once the activity is
      // destroyed.
      taskScheduler.cancel()
   }

   private fun onSearchOpened(view: View) {
      presenter.setSearchMode2(true)
   }

   /**
    * A null query drops the name filter. Returning false keeps SearchView's default close
    * behaviour of clearing and collapsing the field. Search mode itself is reset only by the home
    * button.
    */
   private fun onSearchClosed(): Boolean {
      presenter.applyQuery(null)
      return false
   }

   override fun onOptionsItemSelected(item: MenuItem): Boolean {
      when (item.itemId) {
         // In search mode, home leaves search: the text is cleared without submitting, the flag is
         // reset and the field collapsed if it is open. Only outside search mode does home
         // navigate to main. super is called in both cases.
         android.R.id.home -> {
            if (this.presenter.isSearchMode2) {
               querySearchView?.setQuery(null, false)
               presenter.setSearchMode2(false)
               if (querySearchView?.isIconified == false) {
                  querySearchView?.setIconified(true)
               }
            } else navigateToMain()
         }
      }
      return super.onOptionsItemSelected(item)
   }

   /**
    * EventBus delivers this on the main thread. The list is reloaded with the same excluded ids
    * and the filter bar selection is reset.
    */
   @Subscribe(threadMode = ThreadMode.MAIN)
   fun onUpdateContacts(event: ContactsUpdatedEvent) {
      presenter.loadContacts(contextIds)
      filterView.resetFilters()
   }

   override fun onFilterAdded(filter: CustomFilter) {
      presenter.addFilter(filter)
   }

   override fun onFilterRemoved(filter: CustomFilter) {
      presenter.removeFilter(filter)
   }
}
