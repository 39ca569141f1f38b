/*
 * Shows a bottom sheet that pages through hub members in tabs and keeps a call container turned to
 * follow how the device is held. onCreateView builds the pager adapter from the hub id and links
 * the tabs only when a call-member list was passed. It also sizes the container from the screen
 * width, wires the sort button, registers with EventBus and starts the orientation listener;
 * onDestroyView undoes both. Three main-thread EventBus handlers recompute the tab titles, taking
 * the members either from the constructor list or from the call carried by the event.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.silarc.android.R
import com.t1.android.utils.log.LLog
import org.greenrobot.eventbus.ThreadMode
import sa.fj.CallTab
import sa.fj.HubTabsAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import sa.teldano.RecipientInfo
import sa.lordadex.EventPoster
import messenger.events.CallStatesHolder
import messenger.events.CallUserHolder
import messenger.events.CallUserStatus

private const val HUB_ID = "HUB_ID"

class MembersDialog(private val callMembers: List<RecipientInfo>? = null) : BottomSheetDialogFragment() {

    /**
     * Read from the arguments set by newInstance; it is null without them and is passed to the
     * adapter as is.
     */
    private val hubId: String? by lazy {
        arguments?.getString(HUB_ID)
    }

    private var tabLayout: TabLayout? = null
    private var callLayout: LinearLayout? = null
    private var sortButton: View? = null

    /**
     * Last rotation applied, in degrees; it stays null until the first reading that falls in a
     * band, so that reading is always applied.
     */
    private var orientation: Int? = null
    private var orientationListener: OrientationEventListener? = null

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val contentView = View.inflate(context, R.layout.dialog_members, null)

        contentView.apply {
            val viewPager = findViewById<ViewPager2>(R.id.vpMembers)

            // The adapter gets the child fragment manager and this fragment's lifecycle, so its
            // pages are nested inside the dialog.
            viewPager.adapter =
                    HubTabsAdapter(
                            childFragmentManager,
                            lifecycle,
                            hubId
                    )

            tabLayout = findViewById(R.id.tabLayout)
            tabLayout?.run {
                setupTabs(this, viewPager)
            }

            callLayout = findViewById(R.id.llContainer)
            callLayout?.layoutParams?.apply {
                // Sets the height to the display width in pixels on the existing layout params
                // before the first layout pass.
                height = this@MembersDialog.resources.displayMetrics.widthPixels
            }

            sortButton = findViewById(R.id.sort)
            sortButton?.setOnClickListener { EventPoster.postSwitch() }
        }

        // Registering here and unregistering in onDestroyView means the subscribers only fire
        // while the view and tabLayout exist.
        EventBus.getDefault().register(this)
        startOrientationListener()

        return contentView
    }

    override fun onDestroyView() {
        EventBus.getDefault().unregister(this)


        // Disabling under the same canDetectOrientation check used for enabling keeps the two
        // calls paired.
        @Suppress("DEPRECATION")
        if (orientationListener?.canDetectOrientation() == true)
            orientationListener?.disable()

        super.onDestroyView()
    }

    private fun startOrientationListener() {
        orientationListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                // Sensor degrees fall into four bands of 20 either side of 0, 90, 180 and 270.
                // Readings between bands give null, so a half-way tilt keeps the current rotation.
                // The side bands are swapped: a reading of 95 gives 270 and 265 gives 90. The
                // unknown reading of -1 (device lying flat) satisfies <= 20 and maps to 0.
                val angle = when {
                    orientation >= 340 || orientation <= 20 -> 0
                    orientation in 70..110 -> 270
                    orientation in 160..200 -> 180
                    orientation in 250..290 -> 90
                    else -> null
                }
                // Rotating and logging only on a change avoids resetting the view on every sensor
                // tick inside the same band.
                if (angle != null && angle != this@MembersDialog.orientation) {
                    this@MembersDialog.orientation = angle
                    LLog.d("MembersDialog: orientation changed: $angle")
                    callLayout?.rotation = angle.toFloat()
                }
            }
        }

        @Suppress("DEPRECATION")
        if (orientationListener?.canDetectOrientation() == true)
            orientationListener?.enable()
    }

    private fun setupTabs(it: TabLayout, viewPager: ViewPager2) {
        // When no member list was passed, no mediator is attached, so the tab layout is not linked
        // to the pager.
        callMembers?.also { list ->
            TabLayoutMediator(it, viewPager) { tab, position ->
                tab.text = tabTitle(list, CallTab.values()[position])
            }.attach()
        }
    }

    // Both counts include the current user
    private fun tabTitle(list: List<RecipientInfo>, type: CallTab): String = when (type) {
        // With four members of whom two are reachable, PRESENT shows 3 and ALL_MEMBERS shows 5.
        CallTab.PRESENT -> requireContext().getString(type.titleRes, list.filter { it.isReachable() }
            .size + 1)
        CallTab.ALL_MEMBERS -> requireContext().getString(type.titleRes, list.size + 1)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecipientsStatesChangedEvent(event: CallStatesHolder) {
        // This event carries no member list, so the titles are rebuilt from the constructor list,
        // rereading each member's reachability.
        updateTabTitles(callMembers)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallOnRecipientStatusChanged(event: CallUserStatus) {
        // Uses the call's current display members from the event rather than the list given at
        // construction.
        updateTabTitles(event.call.displayMembers)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSipCallOnUserEnter(event: CallUserHolder) {
        updateTabTitles(event.call.displayMembers)
    }

    /**
     * A null list leaves the titles unchanged, and a missing tab at an index is skipped.
     */
    private fun updateTabTitles(callMembers: List<RecipientInfo>?) {
        callMembers?.let {
            CallTab.values().forEachIndexed { index, callTab ->
                tabLayout?.getTabAt(index)?.text = tabTitle(it, callTab)
            }
        }
    }

    companion object Companion {
        /**
         * The hub id travels in the arguments, while the member list goes through the constructor.
         */
        fun newInstance(callMembers: List<RecipientInfo>?, hubId: String?): MembersDialog {
            val dialog = MembersDialog(callMembers)
            val args = Bundle()
            args.putString(HUB_ID, hubId)
            dialog.arguments = args

            return dialog
        }
    }
}
