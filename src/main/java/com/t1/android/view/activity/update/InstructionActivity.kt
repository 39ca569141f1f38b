package com.t1.android.view.activity.update

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import com.silarc.android.R
import sa.instruction.BackupHistoryEntry
import sa.instruction.InstructionAdapter
import app.activity.BaseActivity
import app.activity.BasePresenter
import java.util.Locale

/**
 * Static screen listing nine title/message string-resource pairs. It uses the base presenter and
 * has no refresh or state of its own.
 */
class InstructionActivity : BaseActivity<BasePresenter>() {

    override val layoutId: Int = R.layout.activity_instruction

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // The screen title reuses the first entry's title resource. It is upper-cased with the
        // device's default locale, whereas UpdateActivity uses Locale.ROOT for the same string.
        title = getString(R.string.instruction_activity_title_app).uppercase(Locale.getDefault())

        // Each entry pairs a title resource with its matching message resource, so the two ids
        // must be kept together when entries are added, removed or reordered.
        val instructions: List<BackupHistoryEntry> = listOf(
            BackupHistoryEntry(
                R.string.instruction_activity_title_app,
                R.string.instruction_activity_messages_app
            ),
            BackupHistoryEntry(
                R.string.instruction_activity_title_end_to_end_encryption,
                R.string.instruction_activity_messages_end_to_end_encryption
            ),
            BackupHistoryEntry(
                R.string.instruction_activity_title_local_encryption,
                R.string.instruction_activity_messages_local_encryption
            ),
            BackupHistoryEntry(
                R.string.instruction_activity_title_multi_platform,
                R.string.instruction_activity_messages_multi_platform
            ),
            BackupHistoryEntry(
                R.string.instruction_activity_title_ease_of_use,
                R.string.instruction_activity_messages_ease_of_use
            ),
            BackupHistoryEntry(
                R.string.instruction_activity_title_advantages,
                R.string.instruction_activity_messages_advantages
            ),
            BackupHistoryEntry(
                R.string.instruction_activity_title_anonymity,
                R.string.instruction_activity_messages_anonymity
            ),
            BackupHistoryEntry(
                R.string.instruction_activity_title_high_level_encryption,
                R.string.instruction_activity_messages_high_level_encryption
            ),
            BackupHistoryEntry(
                R.string.instruction_activity_title_universal,
                R.string.instruction_activity_messages_universal
            )
        )

        // The layout from getLayoutId must contain this id. Otherwise findViewById returns null
        // and the adapter assignment throws NullPointerException.
        val rvInstruction = findViewById<RecyclerView>(R.id.rvInstruction)
        rvInstruction.adapter = InstructionAdapter(instructions)
    }
}
