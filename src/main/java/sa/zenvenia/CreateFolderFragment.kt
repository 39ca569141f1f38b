/*
 * Edits one folder held by FoldersPresenter: the chats it contains, its name and, where allowed,
 * its deletion. When the view is created, the fragment reads the presenter's current folder,
 * selected chats and folder name once, then writes the name back to presenter.folderName on every
 * edit. The add-chats button hands control to the presenter. The delete button asks for
 * confirmation in a dialog, then removes the folder and goes back. An emoji popup attached to the
 * name field swaps the emoji button's icon while open, and onDestroyView dismisses it and drops
 * the view references.
 */
package sa.zenvenia

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.silarc.android.R
import com.t1.android.view.activity.settings.folders.FoldersPresenter
import com.t1.android.view.widget.AppRecyclerView
import com.t1.android.view.widget.CustomEditText
import sa.yi.ChatSelectionAdapter
import app.fragment.BaseFragment
import app.text.DialogHelper
import sa.garranor.toggleEmojiPanel
import sa.garranor.StickerUtils
import sa.sellerix.getTitle
import sa.beldelix.ViewUtils

class CreateFolderFragment : BaseFragment<FoldersPresenter>() {

    companion object {

        fun create() = CreateFolderFragment()
    }

    /**
     * View fields are nullable because they are assigned in onViewCreated and cleared in
     * onDestroyView.
     */
    private var addChatsButton: TextView? = null
    private var deleteFolderButton: TextView? = null
    private var chatsRecyclerView: AppRecyclerView? = null
    private var addHintView: TextView? = null
    private var folderNameEdit: CustomEditText? = null
    private var emojiButton: ImageView? = null

    private var chatsAdapter: ChatSelectionAdapter? = null
    private var emojiPopup: com.vanniktech.emoji.EmojiPopup? = null

    override fun getLayoutId(): Int = R.layout.fragment_create_folder

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addChatsButton = view.findViewById(R.id.tvAddChats)
        deleteFolderButton = view.findViewById(R.id.tvDeleteFolder)
        chatsRecyclerView = view.findViewById(R.id.rvSelect)
        addHintView = view.findViewById(R.id.tvAddHint)
        folderNameEdit = view.findViewById(R.id.folder_name)
        emojiButton = view.findViewById(R.id.ivEmoji)

        // Attached to the activity content root and bound to the name field. One callback swaps
        // the button to the keyboard icon and the other swaps it back. folderNameEdit!! throws if
        // the layout lacks folder_name.
        // The library's popup lays out its tabs when built: built on the packs toggleEmojiPanel installs.
        sa.emoji.EmojiManager.updateStickers(StickerUtils.buildStickerPackList())
        emojiPopup = com.vanniktech.emoji.EmojiPopup.Builder
            .fromRootView(requireActivity().findViewById(android.R.id.content))
            .setOnEmojiClickListener { _, emoji ->
                StickerUtils.warnIgnoredSticker(emoji)
            }
            .setOnEmojiPopupDismissListener {
                updateEmojiIcon(emojiShown = false)
            }
            .setOnEmojiPopupShownListener {
                updateEmojiIcon(emojiShown = true)
            }
            .build(folderNameEdit!!)

        chatsAdapter = ChatSelectionAdapter(presenter)
        chatsRecyclerView?.adapter = chatsAdapter

        val selectedChats = presenter.getSelectedChats()
        chatsAdapter?.setItems(selectedChats)
        // The hint shows only when the presenter returns no selected chats. It is set only here,
        // so it is not updated again while this view lives.
        addHintView?.isVisible = selectedChats.isEmpty()

        addChatsButton?.setOnClickListener {
            presenter.showSelectChats()
        }

        // folder is read once and captured by the click listener below. The delete button shows
        // only for a non-null folder that is not a workspace, so both null and a workspace folder
        // hide it.
        val folder = presenter.getCurrentFolder()
        val removeButtonVisible = folder != null && !folder.isWorkspace
        deleteFolderButton?.isVisible = removeButtonVisible
        deleteFolderButton?.setOnClickListener {
            // The listener is attached even when the button is hidden, and this guard also lets
            // the compiler treat folder as non-null below.
            if (folder == null) return@setOnClickListener
            DialogHelper.showDeleteFolderDialog(requireContext(), folder.getTitle(requireContext())) {
                // The folder is removed from the presenter before the back press pops this screen.
                presenter.removeFolder(folder)
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }

        folderNameEdit?.let {
            it.setText(presenter.folderName)
            // A workspace folder's name is read-only: focus, clicks, cursor and key input are all
            // turned off. No watcher is attached, so presenter.folderName keeps the value set just
            // above.
            if (folder != null && folder.isWorkspace) {
                it.isFocusable = false
                it.isClickable = false
                it.isCursorVisible = false
                it.keyListener = null
                ViewUtils.setBlocked(it, true)
            } else {
                it.addTextChangedListener(object : TextWatcher {

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    override fun afterTextChanged(s: Editable?) {
                        // Every edit overwrites presenter.folderName, and a null Editable stores
                        // an empty string.
                        presenter.folderName = s?.toString() ?: ""
                    }
                })
            }
        }

        emojiButton?.setOnClickListener {
            emojiPopup?.let { it.toggleEmojiPanel() }
        }
    }

    private fun updateEmojiIcon(emojiShown: Boolean) {
        emojiButton?.setImageResource(
            if (emojiShown) R.drawable.ic_keyboard_gray
            else R.drawable.ic_create_folder_name_emojii
        )
    }

    override fun onDestroyView() {
        // The popup was built on folderNameEdit, so it is dismissed and dropped before
        // super.onDestroyView and before that field is cleared below.
        emojiPopup?.dismiss()
        emojiPopup = null
        super.onDestroyView()
        addChatsButton?.setOnClickListener(null)
        deleteFolderButton?.setOnClickListener(null)
        folderNameEdit?.setOnClickListener(null)

        addChatsButton = null
        deleteFolderButton = null
        chatsRecyclerView = null
        addHintView = null
        folderNameEdit = null

        chatsAdapter = null
    }
}
