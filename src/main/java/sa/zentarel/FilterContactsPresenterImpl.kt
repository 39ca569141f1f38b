/*
 * Turns the peer cache into filtered, grouped contact rows. A load rebuilds allContacts from the
 * peer map minus the excluded ids, then rebuilds the filter options, recomputes visibleContacts
 * through model.filterChain, and posts both to the view. Query and filter changes only edit
 * model.filterChain, then rerun applyFilters and the row build. Rows are built through
 * runOnBackground and reach the view through postToMainThread. The exclusion, the filtering and
 * the row build are synchronized methods of this presenter.
 */
package sa.zentarel

import com.t1.android.logic.entity.data.ColorLetterFilter
import com.t1.android.logic.entity.data.CustomFilter
import com.t1.android.logic.entity.data.matches
import com.t1.android.model.ContactsModel
import sa.selviro.ContactColor
import sa.lanbetec.PeerItem
import sa.solrilin.ContactItem
import sa.qc.Profile
import app.activity.BasePresenter2
import sa.belvitro.PeerCache
import sa.miratra.postToMainThread
import sa.miratra.runOnBackground
import sa.miratra.runOnNetwork
import shared.core.ShareIntentHandler
import java.util.Collections
import javax.inject.Inject

abstract class FilterContactPresenterImpl<M : ContactsModel, V : FilterContactView> : BasePresenter2<M,V>(),
      FilterContactPresenter {

   /**
    * Filter options shown in the filter bar, cleared and refilled from allContacts on every load.
    */
   val colorLetterFilters = arrayListOf<ColorLetterFilter>()

   @Inject
   lateinit var contactProvider: PeerCache

   @Inject
   lateinit var profile: Profile

   @Inject
   lateinit var shareManager: ShareIntentHandler

   /**
    * Every cached peer except the excluded ids, replaced as a whole on each load.
    */
   var allContacts: MutableList<PeerItem> = arrayListOf()
   /**
    * Synchronized because it is written in applyFilters and read in buildContactItems on other
    * threads; both hold the presenter's lock, so a build never reads the list while it is refilled.
    */
   val visibleContacts: MutableList<PeerItem> = Collections.synchronizedList(arrayListOf())

   override fun injectDependencies() {
      appComponent.inject(this as FilterContactPresenterImpl<ContactsModel, FilterContactView>)
   }

   override fun loadContacts(contactLocalIds: List<Int>) {
      // Dispatch to executor.
      runOnNetwork {
         updateContact(contactLocalIds)
      }
   }

   /**
    * The query is stored first. With no name filter, a non-empty query adds one. With an existing
    * name filter, an empty or null query removes it, and any other query updates its text and
    * refilters. A null or empty query with no name filter changes nothing else.
    */
   override fun applyQuery(query: String?) {
      model.query = query
      var nameFilter = findNameFilter()
      if (nameFilter == null && !query.isNullOrEmpty()) {
         addFilter(CustomFilter(query, CustomFilter.Mode.NAME))
      } else if (nameFilter != null) {
         if (query.isNullOrEmpty()) {
            removeFilter(nameFilter)
         } else {
            nameFilter.setText(query)
            applyFilters()
            updateContactItems(true)
         }
      }
   }

   /**
    * Returns the first NAME filter in the chain. applyQuery adds a NAME filter only when this
    * finds none.
    */
   private fun findNameFilter(): CustomFilter? {
      for (f in model.filterChain) {
         if (f.mode == CustomFilter.Mode.NAME) {
            return f
         }
      }
      return null
   }

   /**
    * A filter already in the chain, by equals, is ignored, and no refilter or rebuild follows.
    */
   override fun addFilter(filter: CustomFilter) {
      if (!model.filterChain.contains(filter)) {
         model.filterChain.add(filter)
         applyFilters()
         updateContactItems(true)
      }
   }

   override val query2: String?
      get() = model.query

   override val isSearchMode2: Boolean
      get() = model.isSearchMode

   override fun setSearchMode2(isSearchMode: Boolean) {
      model.isSearchMode = isSearchMode
   }

   /**
    * visibleContacts is recomputed only if the removed filter was active. Rows are rebuilt either
    * way, marked as filtered while any filter remains.
    */
   override fun removeFilter(filter: CustomFilter) {
      model.filterChain.remove(filter)
      if (filter.isActive()) {
         applyFilters()
      }
      updateContactItems(!model.filterChain.isEmpty())
   }

   @Synchronized
   private fun removeContactsById(contactIds: List<Int>) {
      // The peer map is read again on each load, and the ids excluded.
      this.allContacts = contactProvider.getPeerMap().values.toMutableList()
      // For each id only the first peer with that local id is removed, and ids missing from the
      // map are skipped.
      for (contactId in contactIds) {
         val item = allContacts.find { i -> i.getLocalId() == contactId }
         if (item != null) {
            allContacts.remove(item)
         }
      }
   }

   /**
    * The order matters: the filter options and visibleContacts both derive from allContacts, so
    * the exclusion must run first.
    */
   private fun updateContact(contactIds: List<Int>) {
      // filter current contact from all contats
      removeContactsById(contactIds)

      // create Color Filters
      rebuildColorFilters()

      applyFilters()

      // deliver data
      postToMainThread {
         // Updating UI with new color filters
         view.showLetterFilters(colorLetterFilters)
         // Updating Ui with filtered items
         updateContactItems(false)
      }
   }

   /**
    * Colors are collected without null and NO_COLOR, display names as they are. The sets drop
    * duplicates, so three contacts named Ann give one Ann option. All color options come before
    * all name options, each group in hash-set order.
    */
   private fun rebuildColorFilters() {
      colorLetterFilters.clear()
      val colorFilters = hashSetOf<ContactColor>()
      val letterFilters = hashSetOf<String>()
      for (contact in allContacts) {
         val color = contact.getColor()
         if (color != null && color != ContactColor.NO_COLOR) {
            colorFilters.add(color)
         }
         val letter = contact.getSafeDisplayName()
         letterFilters.add(letter)
      }
      colorLetterFilters.addAll(colorFilters.map { color -> ColorLetterFilter(color) })
      colorLetterFilters.addAll(letterFilters.map { letter -> ColorLetterFilter(letter) })
   }

   private fun updateContactItems(filtered: Boolean) {
      runOnBackground {
         buildContactItems(filtered)
      }
   }

   /**
    * Walks the name-sorted visibleContacts. A header is added the first time each display name
    * appears. An entry is marked as divided when it is the last one or the next contact's name
    * differs. For names Ann, Ann, Bob the rows are Header Ann, Ann false, Ann true, Header Bob,
    * Bob true.
    */
   @Synchronized
   private fun buildContactItems(filtered: Boolean) {
      val items = arrayListOf<ContactItem>()
      val map = hashSetOf<String>()
      // With no visible contacts the range 0..-1 is empty, and the view receives an empty list.
      for (i in 0..(this.visibleContacts.size - 1)) {
         val contact = this.visibleContacts[i]
         val header = contact.getSafeDisplayName()

         if (!map.contains(header)) {
            map.add(header)
            items.add(ContactItem.ContactHeader(header!!))
         }

         var devide = (i == this.visibleContacts.size - 1)
         if (!devide) {
            devide = (this.visibleContacts[i].getSafeDisplayName() != visibleContacts[i + 1].getSafeDisplayName())
         }

         items.add(ContactItem.ContactEntry(contact, devide))
      }

      // deliver data
      postToMainThread {
         view.showContacts(items, filtered)
      }
   }

   /**
    * A contact is kept only if every filter in the chain matches. Because and does not
    * short-circuit, every filter is evaluated for every contact. An empty chain keeps everyone.
    */
   @Synchronized
   private fun applyFilters() {
      visibleContacts.clear()
      if (model.filterChain.isEmpty()) {
         visibleContacts.addAll(allContacts)
      } else {
         for (contact in allContacts) {
            var valid = true
            for (filter in model.filterChain) {
               valid = valid and filter.matches(contact)
            }
            if (valid) {
               visibleContacts.add(contact)
            }
         }
      }

      // The row build's header and divider logic compares neighbours, so it depends on this name
      // sort.
      Collections.sort(this.visibleContacts, PeerCache.NAME_COMPARATOR)
   }
}
