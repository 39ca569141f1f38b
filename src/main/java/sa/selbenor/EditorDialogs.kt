/*
 * Builds the video editor's dialogs. One is an export dialog that polls the VideoEditor on the
 * main looper. Another is a parameter dialog that turns a ParamToolItem's params into radio and
 * text rows. There are also helpers that show the filter and layer bottom sheets. In the parameter
 * dialog, user input is stored in each param's text, gathered into an args map, passed to
 * applyArgs and then handed to addEffect. Both failure paths of the export, and its cancel button,
 * end the host activity.
 */
package sa.selbenor

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.silarc.android.R
import sa.bo.ParamsFilterAdapter
import sa.bo.ParamsFilterItem
import shared.core.Toaster
import sa.xn.VideoEditor
import sa.zn.EffectType
import sa.zn.ToolItem.ParamToolItem

/**
 * When withExport is false, no export starts: the first tick, 100 after showing, only dismisses,
 * runs callback and calls release2. When true, export starts right after show() and each tick
 * reads getVolume as the progress fraction.
 */
fun openExportDialog(
    activity: Activity,
    transformManager: VideoEditor,
    outputPath: String,
    withExport: Boolean,
    callback: () -> Unit,
) {
    AlertDialog.Builder(activity).apply {
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_video_editor_export, null)
        setView(view)
        val pbProgress = view.findViewById<LinearProgressIndicator>(R.id.pbProgress)
        val tvProgress = view.findViewById<TextView>(R.id.tvProgress)
        val btnCancel = view.findViewById<AppCompatButton>(R.id.btnCancel)
        val dialog = create()

        // Shared by the polling runnable and the cancel button; once the export is complete,
        // cancel skips release2 and only dismisses and finishes.
        var exportComplete = false
        val handler = Handler(Looper.getMainLooper())
        // Polls the export progress every 100 ms until it completes or fails (-1)
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (withExport) {
                    // 1f means done and -1f means failure. Other values are shown as a percentage
                    // truncated by toInt, so 0.456f displays 45.
                    val progress = transformManager.getVolume()
                    exportComplete = progress == 1f
                    if (progress != -1f) {
                        if (!exportComplete) {
                            // The next tick is scheduled only while the export is incomplete, so a
                            // finished export ends the polling chain.
                            handler.postDelayed(this, 100L)
                        }
                        val percent = (progress * 100).toInt()
                        pbProgress.progress = percent
                        tvProgress.text = activity.getString(R.string.progress_value, percent)
                        if (exportComplete) {
                            dialog.dismiss()
                            callback()
                        }
                        return
                    }
                    // Reached only on -1f, which is treated as an export failure.
                    Toaster.showLongTextToast(activity, activity.getString(R.string.error_unknown))
                    dismissAndFinish(dialog, activity)
                    return
                }
                // Non-export path, reached on the first tick.
                dialog.dismiss()
                callback()
                transformManager.release2()
            }
        }, 100L)

        btnCancel.setOnClickListener {
            if (!exportComplete) {
                transformManager.release2()
            }
            dismissAndFinish(dialog, activity)
        }

        dialog.show()

        // Its error callback toasts the message and finishes the activity, like a -1f tick does;
        // the polling runnable posted above still runs on its own schedule.
        if (withExport) {
            transformManager.export(activity, outputPath) { error ->
                Toaster.showLongTextToast(activity, error)
                dismissAndFinish(dialog, activity)
            }
        }
    }
}

/**
 * Closes the dialog, then ends the host activity; used by cancel and both failure paths.
 */
private fun dismissAndFinish(dialog: AlertDialog, activity: Activity) {
    dialog.dismiss()
    activity.finish()
}

fun openFiltersDialog(fragmentManager: FragmentManager) {
    FiltersDialog().show(fragmentManager, "TAG_FILTERS_DIALOG")
}


fun openLayersDialog(fragmentManager: FragmentManager) {
    LayersDialog().show(fragmentManager, "TAG_LAYERS_DIALOG")
}

/**
 * Each param gives a radio row if it has radio options and a text row if it has a validator. The
 * Add button applies the effect only once every param holds non-empty text.
 */
fun openFilterParamsDialog(
    context: Context,
    effect: ParamToolItem,
    transformManager: VideoEditor,
) {
    AlertDialog.Builder(context).apply {
        val view = LayoutInflater.from(
            context
        ).inflate(R.layout.dialog_video_editor_filter_params, null)
        setView(view)
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvSubtitle = view.findViewById<TextView>(R.id.tvSubtitle)
        val rvFilterParams = view.findViewById<RecyclerView>(R.id.rvFilterParams)
        val btnCancel = view.findViewById<AppCompatButton>(R.id.btnCancel)
        val btnAdd = view.findViewById<AppCompatButton>(R.id.btnAdd)
        val dialog = create()

        tvTitle.setText(effect.title)

        // The subtitle view is touched only when a subtitle exists; otherwise the layout's default
        // visibility stays.
        effect.subtitle?.let {
            tvSubtitle.visibility = View.VISIBLE
            tvSubtitle.setText(it)
        }

        val paramsFilterItems = buildList {
            effect.params.forEach { param ->
                val validator = param.textFieldValidation
                val options = param.radioOptions

                // RESOLUTION keeps only options below the display height; with a height of 1080,
                // an option of 1080 is dropped and 720 kept. X, Y and DEGREES keep every option.
                val radioOptions = options?.run {
                    filterTo(ArrayList()) {
                        when (param.effectType) {
                            EffectType.RESOLUTION -> it.value.toInt() < transformManager.getDisplayHeight()
                            EffectType.X,
                            EffectType.Y,
                            EffectType.DEGREES -> true
                        }
                    }
                }

                radioOptions?.let {
                    // A chosen option becomes the param's text; a null choice clears it to empty.
                    add(ParamsFilterItem.ParamsFilterRadioItem(it) { option ->
                        param.text = option ?: ""
                    })
                }

                validator?.let {
                    add(
                        ParamsFilterItem.ParamsFilterEditTextItem(
                            name = param.effectType.label,
                        ) { text ->
                            val message = validator(text)
                            if (message == null) {
                                param.text = text
                            } else {
                                param.text = ""
                            }

                            message?.let(context::getString)
                        }
                    )
                }
            }
        }

        rvFilterParams.apply {
            adapter = ParamsFilterAdapter().apply {
                updateItems(paramsFilterItems)
            }
            // Vertical effects use one column, others two.
            layoutManager = GridLayoutManager(context, if (effect.vertical) 1 else 2)
        }

        btnCancel.setOnClickListener { dialog.dismiss() }
        btnAdd.setOnClickListener {
            val args = mutableMapOf<EffectType, String>()
            effect.params.forEach { param ->
                val text = param.text
                // One empty param aborts the whole click before applyArgs, so nothing is added and
                // the dialog stays open. A param with both a radio row and a text row keeps only
                // its latest edit.
                if (text.isEmpty()) return@setOnClickListener
                args[param.effectType] = text
            }

            // The args must be applied before the effect is handed to the editor.
            effect.applyArgs(args)
            transformManager.addEffect(effect)
            dialog.dismiss()
        }

        dialog.apply {
            show()
            // Lets the text fields of the dialog take focus and bring up the keyboard
            window?.apply {
                clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                )
            }
        }
    }
}
