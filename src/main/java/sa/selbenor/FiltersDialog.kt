/*
 * Shows a bottom sheet of EditorTools.items, each marked selected from the editor's current
 * project state. A tap dismisses the sheet and then routes the tool to its editor action or
 * dialog. The view model is taken from the host VideoEditorActivity in onAttach, so this sheet
 * needs that activity as its host.
 */
package sa.selbenor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.silarc.android.R
import org.beldarex.view.activity.VideoEditorActivity
import sa.ao.PlayerViewModel
import sa.bo.FilterAdapter
import sa.bo.FilterItem
import sa.zn.EditorTools
import sa.zn.ToolItem.Crop as CropItem
import sa.zn.ToolItem.Grayscale as GrayscaleItem
import sa.zn.ToolItem.InvertColors as InvertItem
import sa.zn.ToolItem.ParamToolItem
import sa.zn.ToolItem.Sound as SoundItem
import sa.zn.ToolItem.Text as TextItem
import sa.zn.ToolItem.Trim as TrimItem

class FiltersDialog : BottomSheetDialogFragment() {
    /**
     * Holds the activity's view model despite its name. It is null until onAttach, and the editor
     * is read from its seekRequests.
     */
    private var adapter: PlayerViewModel? = null

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        adapter = (requireActivity() as VideoEditorActivity).viewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_filters, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a view model or editor, the list is never filled.
        val transformManager = adapter?.seekRequests ?: return
        // Sound counts as selected when audio removal is on, and Trim when any trim exists. Every
        // other tool counts as selected when the editor already holds it as an effect.
        val items = EditorTools.items.map { tool ->
            val isSelected = when (tool) {
                is SoundItem -> transformManager.projectData.removeAudio
                is TrimItem -> transformManager.projectData.mediaTrims.isNotEmpty()
                else -> transformManager.hasEffect(tool)
            }
            tool.run {
                FilterItem(icon, title, isSelected) {
                    // The sheet closes before the chosen action runs or its next dialog opens.
                    // Invert and Grayscale toggle directly, while param tools open the parameter
                    // dialog.
                    dismiss()
                    when (tool) {
                        is TrimItem -> adapter?.setRangeEnabled(true)
                        is SoundItem -> transformManager.toggleRemoveAudio()
                        is CropItem -> {
                            // Crop acts as a toggle: an applied crop is removed, otherwise the
                            // view model is asked to start a crop job.
                            if (transformManager.hasEffect(tool)) {
                                transformManager.removeEffect(tool)
                            } else {
                                adapter?.setJob(tool)
                            }
                        }

                        is TextItem -> adapter?.setJob(tool)
                        is InvertItem,
                        is GrayscaleItem -> transformManager.toggleEffect(tool)

                        is ParamToolItem -> openFilterParamsDialog(
                            requireContext(),
                            tool,
                            transformManager,
                        )
                    }
                }
            }
        }
        // If the layout has no rvFilters view, the items are built but not shown.
        view.findViewById<RecyclerView>(R.id.rvFilters)?.adapter = FilterAdapter(items)
    }
}
