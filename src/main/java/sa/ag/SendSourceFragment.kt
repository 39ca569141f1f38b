/*
 * Hosts an attach panel that holds a list of send sources, a child fragment container and a
 * message input, which swaps places with the options card once something is selected. Choosing a
 * list item runs openSource. That method either shows a media, file or contact child fragment or
 * starts a camera or file picker flow that waits for permission. onSelectionChanged passes the
 * selection to the presenter and updates what is visible. Back hides the panel, and the HIDDEN
 * state removes the enclosing sheet.
 */
package sa.ag

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import com.t1.android.view.activity.messaging.MessagingScreen
import com.t1.android.view.activity.messaging.MessagingView
import com.t1.android.view.widget.MessageInputView
import com.t1.android.view.widget.panel.AttachPanelLayout
import com.t1.android.view.widget.panel.AttachSheetLayout
import app.contactsource.ContactSourceFragment
import sa.altezo.MediaSourceFactory
import app.activity.Navigator
import app.dialogs.MediaCaptureSelectDialog
import sa.nortetec.SelectableListAdapter
import app.fragment.BaseFragment
import sa.tj.SourceItem
import sa.tj.SourceType
import shared.core.PermissionManager

class SendSourceFragment : BaseFragment<MessagingScreen>(), SendSourceListener {

    override fun getLayoutId(): Int = R.layout.fragment_select_send_source

    /**
     * Each view is looked up once, on first use, through requireView, so none of them may be
     * touched before the fragment's view exists.
     */
    private val attachPanel: AttachPanelLayout by lazy {
        requireView().findViewById(R.id.attachPanelLayout)
    }

    private val optionsContainer: CardView by lazy {
        requireView().findViewById(R.id.cvOptionsContainer)
    }

    private val sourcesList: RecyclerView by lazy {
        requireView().findViewById(R.id.rvSources)
    }

    private val messageInput: MessageInputView by lazy {
        requireView().findViewById(R.id.vMessageInput)
    }

    /**
     * Set from the host context in onAttach when it implements the interface, and null otherwise;
     * it is passed to the message input in onViewCreated.
     */
    var inputListener: MessageInputView.ActionsListener? = null
    /**
     * Kept so that collapsing the panel restores the input or the options card to match the
     * current selection.
     */
    private var hasSelection = false

    fun hideAttachPanel() {
        attachPanel.setState(AttachPanelLayout.State.HIDDEN)
    }

    fun collapseAttachPanel() {
        attachPanel.setState(AttachPanelLayout.State.COLLAPSED)
    }

    /**
     * STORAGE, PHOTO and VIDEO start an outside flow and return before any transaction. PHOTO and
     * VIDEO launch their capture only after camera permission is granted.
     */
    fun openSource(sourceType: SourceType) {

        val fragment = when(sourceType) {
            SourceType.MEDIA -> MediaSourceFactory.create(MediaSourceFactory.Kind.MEDIA)
            SourceType.FILE -> MediaSourceFactory.create(MediaSourceFactory.Kind.FILES)
            SourceType.CONTACT -> ContactSourceFragment.create()
            SourceType.STORAGE -> {
                onStorageRequest()
                return
            }
            SourceType.PHOTO -> {
                PermissionManager.requestPermissionThen(this, PermissionManager.cameraPermission) {
                    Navigator.startImageCapture(requireActivity())
                }
                return
            }
            SourceType.VIDEO -> {
                PermissionManager.requestPermissionThen(this, PermissionManager.cameraPermission) {
                    Navigator.startVideoCapture(requireActivity())
                }
                return
            }
        }

        // Each opened source replaces the current child fragment and is pushed onto the child back
        // stack.
        childFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment)
                .addToBackStack(null).commit()
    }

    fun previewUri(uri: Uri) {
        MediaSourceFactory.preview(this, uri)
    }

    fun setInputVisible(show: Boolean) {
        messageInput.isVisible = show
        optionsContainer.isVisible = !show
    }

    override fun onUriEdit(uri: Uri) {
        presenter.editUri(uri, MessagingScreen.UriAction.EDIT)
    }

    override fun launchPicker() {
        MediaCaptureSelectDialog.show(requireActivity())
    }

    override fun onStorageRequest() {
        PermissionManager.requestStorageThen(this) {
            Navigator.startFilePicker(requireActivity())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        inputListener = context as? MessageInputView.ActionsListener
    }

    override fun onDetach() {
        inputListener = null
        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        attachPanel.setHeights(360)
        attachPanel.setOnStateChangedListener {
            when (it) {
                // Asks the enclosing AttachSheetLayout to remove itself; if the parent is some
                // other type, nothing happens.
                AttachPanelLayout.State.HIDDEN -> (requireView().parent as? AttachSheetLayout)?.remove()
                AttachPanelLayout.State.COLLAPSED -> setInputVisible(hasSelection)
                else -> Unit
            }
        }

        // Runs only on a fresh start. After recreation the child fragment manager restores the
        // source that was showing, and opening the default again would push another back stack
        // entry.
        if (savedInstanceState == null) {
            openSource(SourceItem.defaultItems().first().type)
        }

        sourcesList.adapter = SelectableListAdapter(SourceItem.defaultItems(), ::handleSourceType)

        inputListener?.also { messageInput.setMessageInputViewActionsListener(it) }
        messageInput.setInputMode(MessageInputView.InputMode.MEDIA)

        // Tied to viewLifecycleOwner, so it is removed along with the view. It is always enabled,
        // so pressing back hides the panel.
        requireActivity().onBackPressedDispatcher.addCallback(
                viewLifecycleOwner,
                object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                        hideAttachPanel()
                    }
                })
    }

    /**
     * An empty list clears hasSelection, which shows the options card again.
     */
    override fun onSelectionChanged(selectedList: List<SourceSelection>) {
        presenter.updateSelection(selectedList)
        hasSelection = selectedList.isNotEmpty()
        setInputVisible(hasSelection)
    }

    private fun handleSourceType(sourceItem: SourceItem) = openSource(sourceItem.type)

    companion object
}
